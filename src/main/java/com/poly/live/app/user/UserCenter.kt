/*
 * Keeps the signed-in user's session state in a lazily created singleton. Login user, main info
 * and chat config are restored from JsonCache on construction and saved back when set, while
 * account and source live only in memory. Server results arrive through refreshMainInfo and
 * refreshChatConfig, which store them and post events, and storing a non-null account starts a
 * chat config refresh. logout clears local state before signing out of the SDKs.
 */
package com.poly.live.app.user

import android.text.TextUtils
import com.facebook.login.LoginManager
import com.google.firebase.auth.FirebaseAuth
import com.poly.live.app.sdks.ImSdkManager
import com.poly.live.app.sdks.LiveManager
import com.poly.live.data.model.ListItemData
import com.poly.live.data.model.account.UserAccount
import com.poly.live.data.model.chat.UnitPrice
import com.poly.live.data.model.other.ChatConfig
import com.poly.live.data.model.user.LoginUser
import com.poly.live.data.model.user.MainInfoResponse
import com.poly.live.module.discover.tab.TabConfigLoader
import com.poly.live.module.helper.AIAHelper
import com.poly.live.module.helper.UnitPriceManager
import unnamed.AccountSession
import unnamed.ApiProvider
import unnamed.BadgeCounter
import unnamed.JsonCache
import unnamed.LoginInfo
import unnamed.LoginUserValidator
import unnamed.MainInfoValidator
import unnamed.Placeholder
import unnamed.PreferenceStore
import unnamed.ResponseCallback
import unnamed.post

class UserCenter private constructor() {
    private var account: UserAccount? = null
    private var chatConfig: ChatConfig? = JsonCache.fromJson(
        "chat_config_cache",
        ChatConfig::class.java
    )
    private var loginUser: LoginUser? = JsonCache.fromJson(
        "user_info_cache",
        LoginUser::class.java
    )
    private var mainInfo: MainInfoResponse? = JsonCache.fromJson(
        "main_info_cache",
        MainInfoResponse::class.java
    )

    private var source: String? = null

    /**
     * A null account only clears the field; a non-null one is stored, triggers a chat config
     * refresh and posts an AccountSession carrying s.
     */
    fun applyAccount(s: String?, account1: UserAccount?) {
        if (account1 == null) {
            account = null
            return
        }
        account = account1
        refreshChatConfig()
        post(AccountSession(s, account1))
    }

    fun applyLoginUser(s: String?, loginUser1: LoginUser?) {
        // A null user is ignored, so the current user and the cache stay untouched.
        val loginUser2 = loginUser1 ?: return
        // Keep the tokens of the current session on the new user data
        loginUser2.timSig = loginUser?.timSig
        loginUser2.rtmToken = loginUser?.rtmToken
        // A non-empty new token wins: with current token a, a new token b is kept as b, while an
        // empty new token keeps a.
        if (TextUtils.isEmpty(loginUser1.token)) {
            loginUser2.token = loginUser?.token
        }
        // Always taken from the current user, even when the new data has its own value.
        loginUser2.loginChanel = loginUser?.loginChanel
        JsonCache.saveJson("user_info_cache", loginUser2)
        loginUser = loginUser2
        post(LoginInfo(s, loginUser2))
    }

    fun refreshMainInfo(mainInfoListener: ResponseCallback<MainInfoResponse>? = null) {
        ApiProvider.getMainInfo(object : ResponseCallback<MainInfoResponse> {
            override fun onResult(response: MainInfoResponse?) {
                var response = response
                // A failed request falls back to the cached main info and then to the default from
                // getMainInfo, so requireNotNull below does not throw.
                if (response == null) {
                    response = mainInfo
                }
                val responseNonNull = requireNotNull(response ?: getMainInfo())
                // Only status 1 is stored and copied into the account, but the listener still gets
                // the response, including a fallback.
                if (responseNonNull.status == 1) {
                    setMainInfo(responseNonNull)
                    setAccount(responseNonNull.userAccount)
                }
                mainInfoListener?.onResult(responseNonNull)
            }
        })
    }

    fun refreshChatConfig() {
        ApiProvider.getChatConfig(object : ResponseCallback<ChatConfig?> {
            override fun onResult(chatConfig: ChatConfig?) {
                // A null result keeps the previous config; the fake video call list is fetched
                // only after a new config is stored.
                if (chatConfig != null) {
                    setChatConfig(chatConfig)
                    JsonCache.saveJson("chat_config_cache", chatConfig)
                    AIAHelper.instance.fetchFakeVideoCallList()
                }
            }
        })
    }

    // Requests the unit prices only once
    fun loadUnitPrices() {
        // getAndSet returns the old flag, so only the call that flips it from false sends the
        // request; nothing here resets it.
        if (!UnitPriceManager.getInstance().busy.getAndSet(true)) {
            ApiProvider.getUnitPrices(object : ResponseCallback<ListItemData<UnitPrice>> {
                override fun onResult(data: ListItemData<UnitPrice>?) {
                    if (data != null) {
                        UnitPriceManager.getInstance().setUnitPrices(data.items)
                    }
                }
            })
        }
    }

    fun setAccount(account2: UserAccount?) {
        applyAccount(null, account2)
    }

    fun setChatConfig(chatConfig1: ChatConfig?) {
        chatConfig = chatConfig1
    }

    /**
     * Unlike applyLoginUser, stores the user as given without carrying over tokens and also logs
     * into the IM SDK; a null argument throws at the post, after the field and cache were already
     * changed.
     */
    fun setLoginUser(loginUser1: LoginUser?) {
        loginUser = loginUser1
        JsonCache.saveJson("user_info_cache", loginUser1)
        ImSdkManager.login(ImSdkManager.listener)
        post(LoginUserValidator(loginUser1!!))
    }

    fun updateLoginUser(loginUser1: LoginUser?) {
        applyLoginUser(null, loginUser1)
    }

    /**
     * Null clears memory and cache; otherwise the vip preference, cache, tab config and a
     * MainInfoValidator event all come from the new value.
     */
    fun setMainInfo(mainInfo1: MainInfoResponse?) {
        if (mainInfo1 == null) {
            mainInfo = null
            JsonCache.remove("main_info_cache")
            return
        }
        PreferenceStore.getInstance().putBoolean("is_show_vip", mainInfo1.isShowVip)
        mainInfo = mainInfo1
        JsonCache.saveJson("main_info_cache", mainInfo1)
        TabConfigLoader.saveTabConfig(mainInfo1.languageInfo)
        post(MainInfoValidator(mainInfo1))
    }

    fun setRtmToken(rtmToken: String?) {
        // No-op without a login user, as in setTimSig; the whole user is re-saved so the cache
        // keeps the new token.
        val loginUser1 = loginUser
        if (loginUser1 != null) {
            loginUser1.rtmToken = rtmToken
            JsonCache.saveJson("user_info_cache", loginUser)
        }
    }

    fun setSource(str: String?) {
        source = str
    }

    fun setTimSig(str: String?) {
        val loginUser1 = loginUser
        if (loginUser1 != null) {
            if (loginUser1 != null) {
                loginUser1.timSig = str
            }
            JsonCache.saveJson("user_info_cache", loginUser)
        }
    }

    /**
     * Posts no event, unlike logout.
     */
    fun clearLoginUser() {
        loginUser = null
        JsonCache.remove("user_info_cache")
    }

    fun getAccount(): UserAccount {
        // With no account, each call returns a new default, so writes to it, as in setDisturbed,
        // are not kept.
        return account ?: UserAccount()
    }

    fun getLoginUser(): LoginUser? {
        return loginUser
    }

    fun getMainInfo(): MainInfoResponse {
        return mainInfo ?: MainInfoResponse(0)
    }

    fun getMainInfoAsync(mainInfoListener: ResponseCallback<MainInfoResponse>) {
        // A cached value is delivered synchronously; otherwise the listener waits for
        // refreshMainInfo.
        val mainInfo1 = mainInfo
        if (mainInfo1 == null) {
            refreshMainInfo(mainInfoListener)
        } else {
            mainInfoListener.onResult(mainInfo1)
        }
    }

    fun getChatConfig(): ChatConfig? {
        return chatConfig
    }

    fun getSource(): String? {
        return source
    }

    fun logout() {
        // Local state is cleared before the SDK sign-outs; setAccount(null) posts nothing, and
        // setMainInfo(null) also drops the main info cache.
        clearLoginUser()
        setAccount(null as UserAccount?)
        setMainInfo(null)
        ImSdkManager.logout()
        LiveManager.getInstance().release()
        LoginManager.getInstance().logOut()
        FirebaseAuth.getInstance().signOut()
        post(Placeholder())
        BadgeCounter.instance.reset()
    }

    companion object {
        @JvmStatic
        val instance: UserCenter by lazy { UserCenter() }

        @JvmStatic
        fun getCurrentLoginUser(): LoginUser? {
            return instance.getLoginUser()
        }

        @JvmStatic
        fun isLoggedIn(): Boolean {
            val loginUser = instance.getLoginUser()
            // Needs both a user and a non-empty token, so a cached user with an empty token counts
            // as logged out.
            return loginUser != null && !TextUtils.isEmpty(loginUser.token)
        }

        @JvmStatic
        fun getUserId(): String {
            val userInfo = instance.getLoginUser()
            // Returns "0" when no user is held.
            return if (userInfo == null) {
                "0"
            } else {
                userInfo.userId
            }
        }

        fun isVipUser(): Boolean {
            return instance.getAccount().isVip
        }

        fun setDisturbed(disturbed: Boolean) {
            instance.getAccount().disturbed = disturbed
        }
    }
}
