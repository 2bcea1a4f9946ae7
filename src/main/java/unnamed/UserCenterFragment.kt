/*
 * Shows the signed-in user's profile, balance and VIP status, with a rotating VIP-benefits banner
 * for users who are not VIP. The LoadFragment base gets its view from inflateContent and its data
 * from requestData. requestData starts from the cached login user, replaces it with a freshly
 * fetched profile, and pushes the fetched profile and account into UserCenter. onDataReceived then
 * binds the user and redraws the VIP section. EventBus handlers, registered from attach to detach,
 * rebind or reload when login, profile or account events arrive. The banner advances through the
 * base class's delayed message 1001.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.generic.RoundingParams
import com.poly.live.R
import com.poly.live.activity.PolyHostActivity
import com.poly.live.app.user.UserAccountInfo
import com.poly.live.app.user.UserCenter
import com.poly.live.data.ApiResponse
import com.poly.live.data.model.account.UserAccount
import com.poly.live.data.model.user.LoginUser
import com.poly.live.module.base.BaseViewModel
import com.poly.live.module.base.LoadFragment
import com.poly.live.module.billing.bi.BillingRestorer
import com.poly.live.module.billing.coin.CoinStoreFragment
import com.poly.live.module.billing.vip.PolyVipSubActivity
import com.poly.live.module.billing.vip.VipBenefit
import com.poly.live.module.user.info.AccountInfoFragment
import com.poly.live.module.user.info.UserInfoEditFragment
import com.poly.live.util.DateUtils
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ViewUtils
import com.poly.live.util.network.ApiClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserCenterFragment : LoadFragment<BaseViewModel>() {

    /**
     * Lateinit and assigned only in inflateContent, so any method that touches it before the view
     * is inflated throws.
     */
    private lateinit var binding: BannerPagerBinding

    /**
     * An empty avatar leaves the current image in place. A missing country hides the label with
     * INVISIBLE, so it keeps its space. The id line reads UserCenter's id, not a field of the user
     * passed in.
     */
    private fun bindUserInfo(user: LoginUser) {
        binding.thumbnail.setOnClickListener { onProfileClick(it) }
        binding.thumbnail.setOnClickListener { onEditProfileClick(it) }
        binding.iconPrimary.setOnClickListener { onAccountClick(it) }
        if (!TextUtils.isEmpty(user.avatar)) {
            binding.thumbnail.setImageURI(user.avatar)
        }
        binding.labelSixth.setText(user.userName)
        if (TextUtils.isEmpty(user.country)) {
            binding.labelFourth.setVisibility(View.INVISIBLE)
        } else {
            binding.labelFourth.setVisibility(View.VISIBLE)
            binding.labelFourth.setText(user.country)
        }
        // The safe call plus "== true" sends a null gender past both branches. Any gender other
        // than 1 or 2 also leaves labelThird's previous icon and background in place.
        if (user.gender?.let { it == 2 } == true) {
            ViewUtils.setLeftDrawable(binding.labelThird, R.drawable.rb)
            binding.labelThird.setBackgroundResource(R.drawable.bn)
        } else if (user.gender?.let { it == 1 } == true) {
            ViewUtils.setLeftDrawable(binding.labelThird, R.drawable.s0)
            binding.labelThird.setBackgroundResource(R.drawable.bo)
        }
        // With no birthday, labelThird keeps its earlier text and shows only the gender styling.
        user.birthday?.let {
            val age = DateUtils.getAgeYears(it)
            binding.labelThird.setText(age.toString())
        }
        binding.labelFifth.setText(ResourceUtils.getFormattedString(R.string.ni, UserCenter.getUserId()))
    }

    private fun onHelpClick(view: View) {
        // Opens the host activity with page code 6 and the settings arguments.
        PolyHostActivity.launch(requireContext(), 6, SettingFragment.createArguments())
    }

    /**
     * Starts three restore checks in a row behind a progress dialog.
     */
    private fun onRestorePurchasesClick(view: View) {
        showProgress("Restore Purchases", false)
        BillingRestorer.getInstance().checkSubPurchases()
        BillingRestorer.getInstance().checkInAppPurchases()
        BillingRestorer.getInstance().loadPendingOrders()
        // The dialog is hidden on a fixed 2000 ms timer. The timer is not linked to the restore
        // checks finishing.
        postDelayed({ this.hideProgressDelayed() }, 2000L)
    }

    private fun onAccountClick(view: View) {
        // The profile, edit and account handlers all open the same host page 1 with the user edit
        // arguments.
        PolyHostActivity.launch(requireContext(), 1, UserInfoEditFragment.createArguments())
    }

    private fun onVipClick(view: View) {
        PolyVipSubActivity.launch(requireContext(), "unique_logo")
    }

    private fun onCoinStoreClick(view: View) {
        // Shown through the child fragment manager, so the dialog is tied to this fragment's
        // lifecycle.
        CoinStoreFragment.newInstance().show(getChildFragmentManager())
    }

    private fun onEditProfileClick(view: View) {
        PolyHostActivity.launch(requireContext(), 1, UserInfoEditFragment.createArguments())
    }

    private fun hideProgressDelayed() {
        hideProgress()
    }

    private fun onAccountInfoClick(view: View) {
        // Given an empty Bundle as arguments and shown under the tag "AccountInfoDialog".
        val accountInfoFragment = AccountInfoFragment()
        accountInfoFragment.arguments = Bundle()
        accountInfoFragment.show(getChildFragmentManager(), "AccountInfoDialog")
    }

    private fun onProfileClick(view: View) {
        PolyHostActivity.launch(requireContext(), 1, UserInfoEditFragment.createArguments())
    }

    /**
     * Reads the global UserAccountInfo, not the data from requestData, so it can run on account
     * events alone. The two branches swap which panel is visible and which animation plays, so
     * exactly one of the two animations runs.
     */
    private fun updateVipState() {
        binding!!.labelFirst.setText(
            ResourceUtils.getFormattedString(
                R.string.jo,
                UserAccountInfo.gemsBalance
            )
        )
        // VIP: the banner, its indicator and panelTop go INVISIBLE and keep their layout space,
        // and panelBottom shows the expiry date.
        if (UserAccountInfo.isVip) {
            binding!!.panelBottom.setVisibility(View.VISIBLE)
            binding!!.pager.setVisibility(View.INVISIBLE)
            binding!!.panelTop.setVisibility(View.INVISIBLE)
            binding!!.indicator.setVisibility(View.INVISIBLE)
            val asCircle = RoundingParams.asCircle()
            asCircle.setBorderWidth(ResourceUtils.dpToPx(1.0f).toFloat())
            asCircle.setBorderColor(Color.parseColor("#FFBE29"))
            binding!!.thumbnail.hierarchy.setRoundingParams(asCircle)
            binding!!.labelSecond.setText(
                String.format(
                    getString(R.string.nx),
                    DateUtils.formatTimestamp(
                        UserAccountInfo.account.vipExpired.toLong() * 1000,
                        null
                    )
                )
            )
            binding!!.animationSecondary.playAnimation()
            binding!!.animationPrimary.cancelAnimation()
        } else {
            // Not VIP: panelBottom is removed from layout with GONE, the banner returns, and the
            // avatar border switches to white.
            binding!!.panelBottom.setVisibility(View.GONE)
            binding!!.pager.setVisibility(View.VISIBLE)
            binding!!.panelTop.setVisibility(View.VISIBLE)
            binding!!.indicator.setVisibility(View.VISIBLE)
            val asCircle2 = RoundingParams.asCircle()
            asCircle2.setBorderWidth(ResourceUtils.dpToPx(1.0f).toFloat())
            asCircle2.setBorderColor(Color.parseColor("#FFFFFF"))
            binding!!.thumbnail.hierarchy.setRoundingParams(asCircle2)
            binding!!.animationSecondary.cancelAnimation()
            binding!!.animationPrimary.playAnimation()
        }
        binding!!.iconSecondary.setVisibility(if (UserAccountInfo.isVip) View.VISIBLE else View.GONE)
    }

    /**
     * Builds six fixed benefit pages. The same count of 6 is written directly into instantiateItem
     * and onMessageReceived, so changing the list size means changing those too.
     */
    private fun setupBanner() {
        val arrayList = ArrayList<VipBenefit>()
        arrayList.add(VipBenefit(R.string.ki, R.string.kj, R.drawable.sd, R.color.fx))
        arrayList.add(VipBenefit(R.string.kn, R.string.km, R.drawable.sf, R.color.fy))
        arrayList.add(VipBenefit(R.string.na, R.string.nb, R.drawable.sg, R.color.fz))
        arrayList.add(VipBenefit(R.string.h6, R.string.h7, R.drawable.sh, R.color.g0))
        arrayList.add(VipBenefit(R.string.ga, R.string.gb, R.drawable.se, R.color.g1))
        arrayList.add(VipBenefit(R.string.n_, R.string.bg, R.drawable.tv, R.color.g2))
        binding!!.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, f: Float, i2: Int) {}

            override fun onPageSelected(i: Int) {
                binding!!.pager.setCurrentItem(i % arrayList.size)
            }

            // Scroll state 1 is ViewPager dragging and 2 is settling. Dragging drops the pending
            // auto-advance so it can't fight the finger, and settling schedules the next one. The
            // handler check skips this before the base handler exists.
            override fun onPageScrollStateChanged(i: Int) {
                if (handler == null) {
                    return
                }
                if (i == 1) {
                    removeMessage(1001)
                } else if (i == 2) {
                    startAutoScroll()
                }
            }
        })
        binding!!.pager.setAdapter(BannerPagerAdapter(arrayList))
        // The adapter must be set before the indicator is attached. onChanged then makes the
        // indicator redraw for the six pages.
        binding!!.indicator.setViewPager(binding!!.pager)
        binding!!.pager.setCurrentItem(0)
        binding!!.indicator.getDataSetObserver().onChanged()
        startAutoScroll()
    }

    override fun onAttach(context: Context) {
        // Subscriptions last from attach to detach, so events still arrive while the view is gone
        // and binding is reset.
        super.onAttach(context)
        registerIfNeeded(this)
    }

    override fun onDetach() {
        super.onDetach()
        unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginUserValidator: LoginUserValidator) {
        // A login event asks the base class to reload, which runs requestData again.
        startRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserInfo(loginInfo: LoginInfo) {
        // Events whose token starts with "mine" are skipped here. That is the same tag requestData
        // passes to UserCenter, while events from other sources rebind the header.
        if (loginInfo.token?.startsWith("mine") != true) {
            val loginUser = UserCenter.instance.getLoginUser()
            if (loginUser != null) {
                bindUserInfo(loginUser)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserAccountChanged(accountSession: AccountSession) {
        if (accountSession.token?.startsWith("mine") != true) {
            updateVipState()
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // panelTop for non-VIP users and panelBottom for VIP users both open the VIP page, so
        // whichever panel updateVipState shows leads there.
        binding!!.panelTop.setOnClickListener { onVipClick(it) }
        binding!!.overlay.setOnClickListener { onCoinStoreClick(it) }
        binding!!.headerLeft.setOnClickListener { onAccountInfoClick(it) }
        binding!!.footer.setOnClickListener { onHelpClick(it) }
        binding!!.headerRight.setOnClickListener { onRestorePurchasesClick(it) }
        binding!!.panelBottom.setOnClickListener { onVipClick(it) }
        setupBanner()
        // Pads the spacer by the status bar height so the content sits below the status bar.
        ViewUtils.addStatusBarPadding(binding!!.spacer)
    }

    override fun requestData(): ApiResponse<LoginUser?> {
        // The cached user and error=false are set first. If either network call throws, the cached
        // user is still returned.
        val apiResponse = ApiResponse<LoginUser?>()
        apiResponse.data = UserCenter.getCurrentLoginUser()
        apiResponse.error = false
        try {
            // execute() runs synchronously, so this method blocks until both requests finish or
            // one throws.
            var body: ApiResponse<*>? =
                ApiClient.getRetrofit().create(ApiService::class.java)
                    .fetchProfile(UserCenter.getUserId()).execute().body()
            // A body is applied only when handleResponse returns false. Otherwise the cached user
            // stays in the response.
            if (!ApiResponseHandler.handleResponse(body)) {
                UserCenter.instance.applyLoginUser("mine", body?.data as LoginUser?)
                apiResponse.data = body?.data as LoginUser?
            }
            var body2: ApiResponse<*>? =
                ApiClient.getRetrofit().create(ApiService::class.java)
                    .fetchUserAccount().execute().body()
            // The account result only updates UserCenter and is not part of the returned response.
            // A failure here does not undo the profile already applied.
            if (!ApiResponseHandler.handleResponse(body2)) {
                UserCenter.instance
                    .applyAccount("mine", body2?.data as UserAccount?)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return apiResponse
    }

    override fun inflateContent(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): View {
        binding = BannerPagerBinding.inflate(layoutInflater, viewGroup, false)
        return binding!!.root
    }

    /**
     * Removing before sending keeps at most one advance message queued, each due 5000 ms later.
     */
    fun startAutoScroll() {
        if (handler == null) {
            return
        }
        if (isDetached()!!) {
            return
        }
        removeMessage(1001)
        sendMessageDelayed(1001, 5000L)
    }

    override fun onMessageReceived(message: Message) {
        super.onMessageReceived(message)
        if (message.what == 1001) {
            // Moves one page and wraps at 6. Page 5 becomes 6, which resets to 0. When the
            // animated change settles it reports state 2, and the listener then schedules the next
            // advance.
            var currentItem = binding!!.pager.getCurrentItem() + 1
            if (currentItem >= 6) {
                currentItem = 0
            }
            binding!!.pager.setCurrentItem(currentItem)
        }
    }

    override fun onDataReceived(apiResponse: ApiResponse<*>) {
        // Expects the response data to be a LoginUser, then redraws the VIP section from the
        // global account state.
        bindUserInfo(apiResponse.data as LoginUser)
        updateVipState()
    }

    /**
     * Inflates one view per page and returns that view as the page key. That is why
     * isViewFromObject compares by identity and destroyItem removes the object as a View. A null
     * list gives a count of 0.
     */
    inner class BannerPagerAdapter(list: List<VipBenefit?>?) : PagerAdapter() {
        private val items: List<VipBenefit?>?

        override fun destroyItem(viewGroup: ViewGroup, i: Int, obj: Any) {
            viewGroup.removeView(obj as View?)
        }

        override fun instantiateItem(viewGroup: ViewGroup, i: Int): Any {
            // The position is taken modulo 6 to pick one of the six benefits. Position 7, for
            // example, maps to item 1.
            val vipBenefit = items!!.get(i % 6)
            val inflate = LayoutInflater.from(context).inflate(
                R.layout.e4, viewGroup, false
            )
            val imageView: ImageView = inflate.findViewById(R.id.p3)
            val textView: TextView = inflate.findViewById(R.id.a4w)
            val textView2: TextView = inflate.findViewById(R.id.a3h)
            textView.setTextColor(ResourceUtils.getColor(vipBenefit!!.colorRes))
            textView.setText(ResourceUtils.getString(vipBenefit.titleRes))
            textView2.setText(ResourceUtils.getString(vipBenefit.descRes))
            imageView.setImageResource(vipBenefit.iconRes)
            viewGroup.addView(inflate)
            return inflate
        }

        override fun getCount(): Int {
            return items?.size ?: 0
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        init {
            this.items = list
        }
    }

    companion object {
        /**
         * Creates the fragment with the given arguments.
         */
        fun newInstance(bundle: Bundle?): UserCenterFragment {
            val fragment = UserCenterFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Builds the arguments for newInstance with all three flags set to true.
         */
        fun createArguments(): Bundle {
            val bundle = Bundle()
            bundle.putBoolean("arg_load_on_start", true)
            bundle.putBoolean("arg_need_refresh", true)
            bundle.putBoolean("transparent", true)
            return bundle
        }
    }
}
