/*
 * Shows a settings screen: a RecyclerView of eight localized strings and a logout button that
 * appears only for a logged-in user. SettingAdapter routes row 0 to DoNotDisturbHolder, a switch
 * that sends the new do-not-disturb state to ApiProvider and changes the switch only after the
 * call succeeds. Every other row goes to MenuItemHolder, which opens a screen, page or service
 * chosen by the row's position. Each holder binds its views in onItemChildClick before
 * onItemClick2 fills them. createContentView must set settingBinding before onViewCreated uses it.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.poly.live.R
import com.poly.live.activity.PolyBaseActivity
import com.poly.live.activity.PolyHostActivity
import com.poly.live.activity.PolyLoginActivity
import com.poly.live.app.sdks.AiHelpSdk
import com.poly.live.app.user.UserAccountInfo
import com.poly.live.app.user.UserCenter
import com.poly.live.module.base.BaseFragment
import com.poly.live.module.base.BaseListAdapter
import com.poly.live.module.base.BaseViewModel
import com.poly.live.module.base.ViewCreator
import com.poly.live.module.ui.dialog.ActionButtonDialog
import com.poly.live.module.ui.dialog.DisturbReminderDialog
import com.poly.live.util.ViewUtils

class SettingFragment : BaseFragment<BaseViewModel>(){


    /**
     * Row order in this list is the contract: index 0 becomes the switch row, and indexes 1 to 7
     * are the values MenuItemHolder.onClick matches on.
     */
    private val menuItems = mutableListOf<String>()
    /**
     * Logout runs only on the secondary button; the primary button just closes the dialog with
     * nothing changed.
     */
    private fun confirmLogout(view: View) {
        val dialog = ActionButtonDialog(context)
        dialog.listener = object : ActionButtonDialog.ActionButtonListener {
            override fun onSecondaryClick(view: View) {
                dialog.dismiss()
                // Logout happens before navigation. If mActivity is null, the user is logged
                // out but stays on this screen.
                UserCenter.instance.logout()
                mActivity?.let {
                    PolyLoginActivity.launch(it, null, LoginFragment.buildArguments("SettingFragment"))
                }
            }

            override fun onPrimaryClick(view: View) {
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing first keeps rows from being added twice when the view is created again on the
        // same fragment instance.
        menuItems.clear()
        // Adding rows in another order would move the switch and re-map every menu action, because
        // both are chosen by position.
        menuItems.add(getString(R.string.dv))
        menuItems.add(getString(R.string.au))
        menuItems.add(getString(R.string.k5))
        menuItems.add(getString(R.string.g3))
        menuItems.add(getString(R.string.g5))
        menuItems.add(getString(R.string.kl))
        menuItems.add(getString(R.string.kx))
        menuItems.add(getString(R.string.a3))
        val adapter = SettingAdapter(mActivity, menuItems)
        settingBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        settingBinding.recyclerView.adapter = adapter
        // Login state is read only once, when the view is created, so a later login or logout is
        // not shown until the view is rebuilt.
        if (UserCenter.isLoggedIn()) {
            settingBinding.logoutButton.visibility = View.VISIBLE
            settingBinding.logoutButton.setOnClickListener { view1: View ->
                confirmLogout(
                    view1
                )
            }
        } else {
            settingBinding.logoutButton.visibility = View.GONE
        }
    }

    /**
     * Holds the eight strings and chooses a row holder from each row's position.
     */
    inner class SettingAdapter(context: Context?, items: MutableList<String>?) :
        BaseListAdapter<String>(context, items) {
        // The first row is the do-not-disturb switch, all other rows are plain menu entries.
        override fun getViewType(position: Int, model: String): Int {
            return if (position == 0) 0 else 1
        }

        override fun getDelegate(viewType: Int): ViewCreator<String> {
            // Any view type other than 1 gets the switch holder; for example, position 0 gives
            // type 0 and a DoNotDisturbHolder, while position 3 gives type 1 and a MenuItemHolder.
            return if (viewType == 1) MenuItemHolder() else DoNotDisturbHolder()
        }
    }

    /**
     * Binds the switch row and sends toggle requests to the server through ApiProvider.
     */
    inner class DoNotDisturbHolder : ViewCreator<String> {
        private lateinit var binding: SwitchItemBinding
        override fun onItemChildClick(rootView: View?, position: Int) {
            // onItemClick2 uses this lateinit binding, so this call must run before onItemClick2 for the
            // same row. Otherwise reading it throws.
            binding = SwitchItemBinding.bind(rootView!!)
        }

        /**
         * Wires the whole row as the tap target and sets the switch from the stored account state.
         */
        override fun onItemClick2(position: Int, model: String, requestCode: Int) {
            binding.contentView.setOnClickListener { view: View ->
                onItemClick(
                    view
                )
            }
            // The no-event setter shows the stored value without running the toggle logic, so
            // binding a row never sends a request.
            binding.switchButton.setCheckedImmediatelyNoEvent(
                UserAccountInfo.account.disturbed
            )
        }

        override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup?): View {
            return layoutInflater.inflate(R.layout.dl, parent, false)
        }

        private fun onItemClick(view: View) {
            onToggleClicked()
        }

        // Turning the switch on asks for confirmation first; turning it off is applied directly.
        private fun onToggleClicked() {
            // An unchecked switch means do-not-disturb is currently off, so this tap asks to turn
            // it on.
            if (!binding.switchButton.isChecked) {
                val dialog = DisturbReminderDialog(requireContext())
                dialog.setListener(object : DisturbReminderDialog.DisturbListener {
                    override fun onConfirm(view: View) {
                        // The progress indicator is hidden in the callback whether or not the
                        // request succeeded.
                        showProgress("", false)
                        ApiProvider.setDoNotDisturb(true, object : ResultCallback2<Boolean> {
                            override fun onResult(result: Boolean) {
                                hideProgress()
                                // On failure the switch stays as it was and UserCenter is not
                                // updated, so the UI and the local state keep agreeing.
                                if (result) {
                                    // toggle() flips the current state, so the result is correct
                                    // only if the switch has not changed since the tap.
                                    binding.switchButton.toggle()
                                    UserCenter.setDisturbed(true)
                                }
                            }
                        })
                    }
                })
                dialog.show()
            } else {
                showProgress("", false)
                // The disable path has no confirmation dialog and otherwise works the same way as
                // the enable path.
                ApiProvider.setDoNotDisturb(false, object : ResultCallback2<Boolean> {
                    override fun onResult(result: Boolean) {
                        hideProgress()
                        if (result) {
                            binding.switchButton.toggle()
                            UserCenter.setDisturbed(false)
                        }
                    }
                })
            }
        }
    }

    /**
     * Handles every row except the first, and acts as the click listener for its own row.
     */
    inner class MenuItemHolder : ViewCreator<String>, View.OnClickListener {
        /**
         * Holds the last bound position; until a bind happens it is 0, which no case in onClick
         * matches, so a tap does nothing.
         */
        private var menuType = 0
        private var binding: DividerTextBinding? = null
        override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup?): View? {
            return layoutInflater.inflate(
                R.layout.dy,
                parent,
                false
            )
        }

        override fun onItemChildClick(rootView: View?, position: Int) {
            // onItemClick2 dereferences this with !!, so it must be set before any bind.
            binding = DividerTextBinding.bind(rootView!!)
        }

        override fun onItemClick2(position: Int, model: String, requestCode: Int) {
            menuType = position
            binding!!.titleText.text = model
            // Only row 2 shows the first divider and only row 1 shows the second; every other row
            // shows neither.
            binding!!.firstDivider.visibility =
                if (position == 2) View.VISIBLE else View.GONE
            binding!!.secondDivider.visibility =
                if (position == 1) View.VISIBLE else View.GONE
            // onClick reads menuType when the tap happens, so it acts on the position from the
            // most recent bind.
            binding!!.root.setOnClickListener(this)
        }

        // menuType is the row position in menuItems.
        override fun onClick(v: View) {
            // This local is the fragment's host activity from the platform, which is separate from
            // the mActivity field of BaseFragment.
            val activity = activity
            // For example, tapping row 4 launches PolyHostActivity with 9 and ProfileFragment's
            // arguments, then applies the slide animation.
            when (menuType) {
                1 -> {
                    mActivity?.let {
                        PolyHostActivity.launch(
                            it,
                            7,
                            UserListFragment.createArguments()
                        )
                    }
                    // Calling this right after starting the activity makes the new screen open
                    // with these animations.
                    activity!!.overridePendingTransition(R.anim.am, R.anim.ad)
                }

                2 -> {
                    PolyHostActivity.launch(
                        requireContext(),
                        4,
                        BillingDetailFragment.createArguments()
                    )
                }

                3 -> {
                    (activity as PolyBaseActivity).showProgress(false)
                    // The user name is passed as null when UserCenter has no current login user.
                    AiHelpSdk.getInstance().initHelpService(
                        activity,
                        UserCenter.getUserId(),
                        UserCenter.getCurrentLoginUser()?.userName,
                        object : ResultCallback2<Any> {
                            override fun onResult(response: Any) {
                                (activity as PolyBaseActivity).hideProgress()
                                // The profile is synced only after initialization has called back.
                                AiHelpSdk.getInstance().syncUserProfile()
                            }
                        })
                }

                4 -> {
                    mActivity?.let {
                        PolyHostActivity.launch(
                            it,
                            9,
                            ProfileFragment.newArguments()
                        )
                    }
                    activity!!.overridePendingTransition(R.anim.am, R.anim.ad)
                }

                5 -> {
                    // Opens a fixed page through ViewUtils.
                    ViewUtils.openUrl(mActivity, "https://app-site.example/privacy")
                }

                6 -> {
                    // Opens the store listing through a market URI.
                    ViewUtils.openMarket(
                        mActivity,
                        Uri.parse("market://details?id=com.example.app")
                    )
                }

                7 -> {
                    mActivity?.let {
                        PolyHostActivity.launch(
                            it,
                            8,
                            SettingsFragment.createArguments()
                        )
                    }
                    activity!!.overridePendingTransition(R.anim.am, R.anim.ad)
                }

                8 -> {
                    activity!!.overridePendingTransition(R.anim.am, R.anim.ad)
                }
            }
        }
    }

    /**
     * Builds the fragment and its arguments Bundle.
     */
    companion object Factory{
        /**
         * The given Bundle is attached as is, so a null value leaves the fragment with no
         * arguments.
         */
        fun newInstance(args: Bundle?): SettingFragment {
            val fragment = SettingFragment()
            fragment.arguments = args
            return fragment
        }

        fun createArguments(): Bundle {
            // No settings are passed, so the Bundle is always empty.
            return Bundle()
        }
    }
    /**
     * onViewCreated reads this field, so createContentView must run first or the read throws.
     */
    private lateinit var settingBinding: ListBindingBase
    override fun createContentView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without attaching it to the parent, and its root is returned for
        // the base class to place.
        settingBinding =
            ListBindingBase.inflate(layoutInflater, parent, false)
        return settingBinding.root
    }
}
