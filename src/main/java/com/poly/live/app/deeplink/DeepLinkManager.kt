package com.poly.live.app.deeplink

import android.content.Context
import android.content.Intent
import com.airbnb.deeplinkdispatch.DeepLink
import com.poly.live.activity.PolyHomeActivity

object DeepLinkManager {
    const val URI_OPEN_APP = "poly://open"
    const val URI_CLOSE_APP = "poly://exit"

    const val URI_LOGIN = "poly://login"
    const val URI_LOGOUT = "poly://logout"
    const val URI_FIRST_RECHARGE = "poly://first_recharge"
    const val URI_RECHARGE = "poly://recharge"
    const val URI_BROWSER = "poly://browser"
    const val URI_OPEN_THIRD_PART = "poly://open_third_part"
    const val URI_AUTO_CALL = "poly://auto_call"
    const val URI_REWARD = "poly://reward"
    const val URI_TRANSFER = "poly://transfer"
    const val URI_SUBSCRIPTION = "poly://subscription"
    const val URI_CHECK_FOR_UPDATE = "poly://check_update"
    const val URI_SHARE = "poly://share"
    const val URI_CUSTOMER_SERVICE = "poly://customer_service"
    const val URI_SEARCH = "poly://search"
    /**
     * Host conversationlist pairs with ACTION_VIEW_MESSAGES, and conversation below pairs with
     * ACTION_MESSAGE_CHAT, so searching by URI text will not find the action names.
     */
    const val URI_VIEW_MESSAGES = "poly://conversationlist"
    const val URI_MESSAGE_CHAT = "poly://conversation"
    const val URI_VIEW_DISCOVER = "poly://view_discover"
    const val URI_MAKE_CALL = "poly://make_call"
    const val URI_RECEIVE_CALL = "poly://receive_call"
    const val URI_DIRECT_RECHARGE = "poly://direct_recharge"
    const val URI_RECEIVE_MOCK = "poly://receive_mock"
    const val URI_VIEW_ANCHOR_DETAIL = "poly://view_anchor_detail"

    /**
     * Each action value is used by exactly one handler below; two handlers sharing a value would
     * make their links indistinguishable in the resulting Intent.
     */
    const val ACTION_OPEN_APP = "poly.deep_link.action.open_app"
    const val ACTION_CLOSE_APP = "poly.deep_link.action.close_app"
    const val ACTION_LOGIN = "poly.deep_link.action.login"
    const val ACTION_LOGOUT = "poly.deep_link.action.logout"
    const val ACTION_MESSAGE_CHAT = "poly.deep_link.action.message_chat"
    const val ACTION_FIRST_RECHARGE = "poly.deep_link.action.first_recharge"
    const val ACTION_RECHARGE = "poly.deep_link.action.recharge"
    const val ACTION_BROWSER = "poly.deep_link.action.browser"
    const val ACTION_OPEN_THIRD_PART = "poly.deep_link.action.open_third_part"
    const val ACTION_AUTO_CALL = "poly.deep_link.action.auto_call"
    const val ACTION_REWARD = "poly.deep_link.action.reward"
    const val ACTION_SUBSCRIPTION = "poly.deep_link.action.subscription"
    const val ACTION_CHECK_UPDATE = "poly.deep_link.action.check_update"
    const val ACTION_SHARE = "poly.deep_link.action.share"
    const val ACTION_CUSTOMER_SERVICE = "poly.deep_link.action.customer_service"
    const val ACTION_SEARCH = "poly.deep_link.action.search"
    const val ACTION_VIEW_MESSAGES = "poly.deep_link.action.view_messages"
    const val ACTION_VIEW_DISCOVER = "poly.deep_link.action.view_discover"
    const val ACTION_MAKE_CALL = "poly.deep_link.action.make_call"
    const val ACTION_RECEIVE_CALL = "poly.deep_link.action.receive_call"
    const val ACTION_DIRECT_RECHARGE = "poly.deep_link.action.direct_recharge"
    const val ACTION_RECEIVE_MOCK = "poly.deep_link.action.receive_mock"
    const val ACTION_VIEW_ANCHOR_DETAIL = "poly.deep_link.action.view_anchor_detail"

    const val SCHEME = "poly"

    @JvmStatic
    @DeepLink(URI_OPEN_APP)
    fun openApp(context: Context?): Intent {
        // The Intent names its target class explicitly, so the action does not change which
        // activity opens; it only labels the link.
        val intent = Intent(context, PolyHomeActivity::class.java)
        intent.setAction(ACTION_OPEN_APP)
        return intent
    }

    @JvmStatic
    @DeepLink(URI_CLOSE_APP)
    fun closeApp(context: Context?): Intent {
        val intent = Intent(context, PolyHomeActivity::class.java)
        intent.setAction(ACTION_CLOSE_APP)
        return intent
    }

    /**
     * This handler runs only when PolyDeepLinkActivity already finds a user logged in; otherwise
     * the link goes to the splash screen first.
     */
    @JvmStatic
    @DeepLink(URI_LOGIN)
    fun login(context: Context?): Intent {
        val intent = Intent(context, PolyHomeActivity::class.java)
        intent.setAction(ACTION_LOGIN)
        return intent
    }

    @JvmStatic
    @DeepLink(URI_LOGOUT)
    fun logout(context: Context?): Intent {
        // No session is cleared here; the Intent only carries ACTION_LOGOUT.
        val intent = Intent(context, PolyHomeActivity::class.java)
        intent.setAction(ACTION_LOGOUT)
        return intent
    }
    @JvmStatic
    @DeepLink(URI_FIRST_RECHARGE)
    fun openFirstRecharge(context: Context?): Intent {
        val intent = Intent(context, PolyHomeActivity::class.java)
        intent.setAction(ACTION_FIRST_RECHARGE)
        return intent
    }

    @JvmStatic
    @DeepLink(URI_RECHARGE)
    fun openRecharge(context: Context?): Intent {
        val intent = Intent(context, PolyHomeActivity::class.java)
        intent.setAction(ACTION_RECHARGE)
        return intent
    }

    @JvmStatic
    @DeepLink(URI_BROWSER)
    fun openBrowser(context: Context?): Intent {
        val intent = Intent(context, PolyHomeActivity::class.java)
        intent.setAction(ACTION_BROWSER)
        return intent
    }

    @JvmStatic
    @DeepLink(URI_OPEN_THIRD_PART)
    fun openThirdPart(context: Context?): Intent {
        val intent = Intent(context, PolyHomeActivity::class.java)
        intent.setAction(ACTION_OPEN_THIRD_PART)
        return intent
    }

    @JvmStatic
    @DeepLink(URI_AUTO_CALL)
    fun autoCall(context: Context?): Intent {
        val intent = Intent(context, PolyHomeActivity::class.java)
        intent.setAction(ACTION_AUTO_CALL)
        return intent
    }

    @JvmStatic
    @DeepLink(URI_REWARD)
    fun openReward(context: Context?): Intent {
        val intent = Intent(context, PolyHomeActivity::class.java)
        intent.setAction(ACTION_REWARD)
        return intent
    }

    @JvmStatic
    @DeepLink(URI_SUBSCRIPTION)
    fun openSubscription(context: Context?): Intent {
        val intent = Intent(context, PolyHomeActivity::class.java)
        intent.setAction(ACTION_SUBSCRIPTION)
        return intent
    }

    @JvmStatic
    @DeepLink(URI_CHECK_FOR_UPDATE)
    fun checkUpdate(context: Context?): Intent {
        val intent = Intent(context, PolyHomeActivity::class.java)
        intent.setAction(ACTION_CHECK_UPDATE)
        return intent
    }

    @JvmStatic
    @DeepLink(URI_SHARE)
    fun share(context: Context?): Intent {
        val intent = Intent(context, PolyHomeActivity::class.java)
        intent.setAction(ACTION_SHARE)
        return intent
    }

    @JvmStatic
    @DeepLink(URI_CUSTOMER_SERVICE)
    fun openCustomerService(context: Context?): Intent {
        val intent = Intent(context, PolyHomeActivity::class.java)
        intent.setAction(ACTION_CUSTOMER_SERVICE)
        return intent
    }

    @JvmStatic
    @DeepLink(URI_SEARCH)
    fun search(context: Context?): Intent {
        val intent = Intent(context, PolyHomeActivity::class.java)
        intent.setAction(ACTION_SEARCH)
        return intent
    }

    @JvmStatic
    @DeepLink(URI_VIEW_MESSAGES)
    fun viewMessages(context: Context?): Intent {
        val intent = Intent(context, PolyHomeActivity::class.java)
        intent.setAction(ACTION_VIEW_MESSAGES)
        return intent
    }

    @JvmStatic
    @DeepLink(URI_MESSAGE_CHAT)
    fun messageChat(context: Context?): Intent {
        val intent = Intent(context, PolyHomeActivity::class.java)
        intent.setAction(ACTION_MESSAGE_CHAT)
        return intent
    }

    @JvmStatic
    @DeepLink(URI_VIEW_DISCOVER)
    fun viewDiscover(context: Context?): Intent {
        val intent = Intent(context, PolyHomeActivity::class.java)
        intent.setAction(ACTION_VIEW_DISCOVER)
        return intent
    }

    @JvmStatic
    @DeepLink(URI_MAKE_CALL)
    fun makeCall(context: Context?): Intent {
        val intent = Intent(context, PolyHomeActivity::class.java)
        intent.setAction(ACTION_MAKE_CALL)
        return intent
    }

    @JvmStatic
    @DeepLink(URI_RECEIVE_CALL)
    fun receiveCall(context: Context?): Intent {
        val intent = Intent(context, PolyHomeActivity::class.java)
        intent.setAction(ACTION_RECEIVE_CALL)
        return intent
    }

    @JvmStatic
    @DeepLink(URI_DIRECT_RECHARGE)
    fun directRecharge(context: Context?): Intent {
        // There are three recharge entries: direct_recharge, recharge and first_recharge each get
        // their own action, although all of them target the same activity.
        val intent = Intent(context, PolyHomeActivity::class.java)
        intent.setAction(ACTION_DIRECT_RECHARGE)
        return intent
    }

    @JvmStatic
    @DeepLink(URI_RECEIVE_MOCK)
    fun receiveMock(context: Context?): Intent {
        val intent = Intent(context, PolyHomeActivity::class.java)
        // Like every handler here, this one returns without starting anything; the delegate in
        // PolyDeepLinkActivity launches the returned Intent.
        intent.setAction(ACTION_RECEIVE_MOCK)
        return intent
    }

    @JvmStatic
    @DeepLink(URI_VIEW_ANCHOR_DETAIL)
    fun viewAnchorInfo(context: Context?): Intent {
        val intent = Intent(context, PolyHomeActivity::class.java)
        intent.setAction(ACTION_VIEW_ANCHOR_DETAIL)
        return intent
    }

}
