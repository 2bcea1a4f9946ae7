/*
 * Lets the logged-in user view and edit their profile: avatar, nickname, bio, birthday and gender.
 * The user is loaded through requestData and onDataReceived, which stores it in user and fills the
 * views through bindUser. Each edit goes out through presenter.updateUserInfo with one non-null
 * argument, in the order avatar URL, nickname, gender, birthday, bio. Replies come back through
 * onUserInfoLoaded, which rebinds the views and updates UserCenter. Nickname and bio are edited on
 * a separate screen and return through onActivityResult, while the avatar goes through
 * AvatarPicker, an optional camera permission request and an upload.
 */
package com.poly.live.module.user.info

import android.app.Activity
import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.poly.live.R
import com.poly.live.activity.PolyHostActivity
import com.poly.live.app.AppContext
import com.poly.live.app.user.UserCenter
import com.poly.live.data.ApiResponse
import com.poly.live.data.model.user.LoginUser
import com.poly.live.module.base.LoadFragment
import com.poly.live.module.ui.dialog.ActionSheet
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ToastUtils
import com.poly.live.widget.Toolbar
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import pub.devrel.easypermissions.EasyPermissions
import unnamed.AvatarPicker
import unnamed.ChatImageUploader
import unnamed.CameraPermissions
import unnamed.EditNavigator
import unnamed.Logger2
import unnamed.PermissionSettingsDialog
import unnamed.UploadCallback
import unnamed.UserEditBinding

/**
 * Serves as the view for AccountInfoContract, the result target for AvatarPicker and the receiver
 * of EasyPermissions callbacks, so all three flows end in methods of this class.
 */
class UserInfoEditFragment : LoadFragment<AccountInfoContract>(), AccountInfoView,
    AvatarPicker.Callback2, EasyPermissions.PermissionCallbacks {

    /**
     * Assigned in inflateContent; any view access before that throws, because the property is
     * lateinit.
     */
    private lateinit var fragmentUserEditBinding: UserEditBinding

    /**
     * Latest user from the presenter; while it is null, the nickname and bio comparisons compare
     * against null and the birthday write is skipped.
     */
    private var user: LoginUser? = null

    /**
     * Created in onCreate; it receives every activity result and may hold a pending camera file
     * across recreation.
     */
    private var imageCapture: AvatarPicker? = null

    companion object {
        private const val TAG = "UserInfoEditFragment"

        /**
         * With null args the fragment keeps no arguments at all.
         */
        fun newInstance(args: Bundle?): UserInfoEditFragment {
            val fragment = UserInfoEditFragment()
            if (args != null) {
                fragment.arguments = args
            }
            return fragment
        }

        fun createArguments(): Bundle {
            val args = Bundle()
            args.putBoolean("arg_load_on_start", true)
            args.putBoolean("arg_need_refresh", false)
            return args
        }
    }

    //生日
    private fun showBirthdayPicker(view: View?) {
        // Reads the birthday from UserCenter, not from user, and throws if no one is logged in.
        // Without a stored birthday the picker opens on 1 January 2000, since Calendar months
        // start at 0.
        val userInfo = UserCenter.getCurrentLoginUser()!!
        val birthday = userInfo.birthday
        var year = 2000
        var month = 0
        var day = 1
        if (birthday != null) {
            val calendar = Calendar.getInstance()
            calendar.time = birthday
            year = calendar[Calendar.YEAR]
            month = calendar[Calendar.MONTH]
            day = calendar[Calendar.DAY_OF_MONTH]
        }
        val dialog = mActivity?.let { activity ->
            DatePickerDialog(activity,
                OnDateSetListener { view, year, month, dayOfMonth ->
                    val calendar = Calendar.getInstance()
                    // Only year, month and day are replaced, and the clock time stays that of now.
                    // Picking today therefore passes the future check, while picking tomorrow is
                    // dropped without notice.
                    calendar[year, month] = dayOfMonth
                    if (calendar.time.after(Date())) return@OnDateSetListener
                    // The date is sent in yyyy-MM-dd form, e.g. 2000-01-01, and the views are
                    // rebound at once. bindUser throws if user is still null.
                    user?.birthday = calendar.time
                    var dateFormat =
                        SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    presenter?.updateUserInfo(null, null, null, dateFormat.format(
                        calendar.time
                    ), null)
                    bindUser(0, user, 0)
                }, year, month, day)
        }
        dialog?.show()
    }

    //修改昵称
    private fun editNickname(view: View?) {
        // The current name is passed as the starting text. Request code 2 must match the nickname
        // branch in onActivityResult.
        val args: Bundle = EditNavigator.buildBundle(
            R.string.e5,
            22, user?.userName, null
        )
        PolyHostActivity.launchForResult(this, 2, 2, args)
    }

    /**
     * 显示选择图片来源弹窗
     */
    private fun showAvatarSourceDialog() {
        val actionSheet = ActionSheet.newInstance()
        // The sheet's items are only added once the sheet has been created, through this callback.
        actionSheet.createdListener = ActionSheet.ActionSheetCallback { sheet ->
            val content = View.inflate(context, R.layout.d5, null)
            val title = content.findViewById<TextView>(R.id.a2l)
            title.setText(R.string.la)
            content.setBackgroundResource(R.drawable.ij)
            sheet.binding.contentLayout.addView(content, sheet.contentParams)

            sheet.addBoldItem(getString(R.string.l_), {
                imageCapture?.pickFromGallery()
            }, R.color.i8, R.drawable.ih)
            sheet.addDivider()
            sheet.addBoldItem(getString(R.string.k_), {
                // If every camera permission is held, the photo is taken at once. Otherwise they
                // are requested with code 0, and the outcome arrives in onPermissionsGranted or
                // onPermissionsDenied.
                if (EasyPermissions.hasPermissions(
                        requireContext(),
                        *CameraPermissions.PERMISSIONS
                    )
                ) {
                    imageCapture?.takePhoto()
                } else {
                    EasyPermissions.requestPermissions(
                        this,
                        "",
                        0,
                        *CameraPermissions.PERMISSIONS
                    )
                }
            }, R.color.i8, R.drawable.ig)

            sheet.addSpacer()
            sheet.addButton(getString(R.string.b9), null)
        }
        actionSheet.show(childFragmentManager, "BottomSelectDialog")
    }

    //修改简介
    private fun editAbout(view: View?) {
        val args: Bundle =
            EditNavigator.buildBundle(R.string.e3, 80, user?.about, null)
        // Request code 3 must match the bio branch in onActivityResult.
        PolyHostActivity.launchForResult(this, 3, 2, args)
    }

    //性别信息
    private fun showGenderDialog(view: View?) {
        val actionSheet = ActionSheet.newInstance()
        actionSheet.createdListener = ActionSheet.ActionSheetCallback { sheet ->
            sheet.addBoldItem(getString(R.string.i4), {
                // The label changes before the server answers. Code "1" here and "2" below match
                // bindUser, which shows i4 for gender 1 and g6 otherwise.
                fragmentUserEditBinding.genderText.setText(R.string.i4)
                presenter?.updateUserInfo(null, null, "1", null, null)
            }, R.color.i8, R.drawable.ii)
            sheet.addDivider()
            sheet.addBoldItem(getString(R.string.g6), {
                fragmentUserEditBinding.genderText.setText(R.string.g6)
                presenter?.updateUserInfo(null, null, "2", null, null)
            }, R.color.i8, R.drawable.ig)

            sheet.addSpacer()
            sheet.addButton(getString(R.string.b9), null)
        }
        actionSheet.show(childFragmentManager, "BottomSelectDialog")
    }

    //头像
    private fun onAvatarClick(view: View?) {
        showAvatarSourceDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to imageCapture first, so its own requests are handled whatever the
        // code. After that, only RESULT_OK with code 2 or 3 is acted on.
        imageCapture?.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2 -> {
                    //昵称
                    val text: String? = data?.extras?.getString("text")
                    // An unchanged name sends no request.
                    if (user?.userName == text) { //相同
                        return
                    }
                    //过滤连续数字
                    val ccPattern: Pattern =
                        Pattern.compile(".*[\\d|⁰|¹|²|³|⁴|⁵|⁶|⁷|⁸|⁹|①|②|③|④|⑤|⑥|⑦|⑧|⑨|⑩]{4,}")
                    val emptyMatcher = ccPattern.matcher(text)
                    if (emptyMatcher.find()) {
                        return
                    }

                    fragmentUserEditBinding.nicknameItem.setRightText(text)
                    presenter?.updateUserInfo(null, text, null, null, null)
                }
                3 -> {
                    //简介
                    val about: String? = data?.extras?.getString("text")
                    if (user?.about == about) { //相同
                        return
                    }
                    //过滤连续数字
                    val acPattern: Pattern =
                        Pattern.compile(".*[\\d|⁰|¹|²|³|⁴|⁵|⁶|⁷|⁸|⁹|①|②|③|④|⑤|⑥|⑦|⑧|⑨|⑩]{4,}")
                    val aboutMatcher = acPattern.matcher(about)
                    if (aboutMatcher.find()) {
                        return
                    }

                    // The bio is shown in valueText, the same field bindUser fills from
                    // user.about.
                    fragmentUserEditBinding.valueText.setText(about)
                    presenter?.updateUserInfo(null, null, null, null, about)
                }
                else -> {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Picked images are limited to at most 500 by 500.
        imageCapture = AvatarPicker(this).apply {
            setCallback(this@UserInfoEditFragment)
            setMaxResultSize(500, 500)
        }
        // Restores the camera file stored under the same key in onSaveInstanceState. That way, a
        // capture that outlives a recreation of the fragment still reaches the picker.
        if (savedInstanceState != null) {
            val file = savedInstanceState.getSerializable(
                "save_capture_file"
            ) as File?
            file?.let { imageCapture?.setPhotoFile(it) }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // The settings dialog is shown only when a permission is permanently denied. Any exception
        // from show is swallowed, so the dialog may simply not appear.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            val dialog = PermissionSettingsDialog.newInstance(
                TAG, ArrayList(
                    perms
                )
            )
            try {
                dialog.show(childFragmentManager, dialog.javaClass.name)
            } catch (ignore: Exception) {
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String?>) {
        // Checks all camera permissions again, because this callback also fires when only some of
        // them were granted.
        if (EasyPermissions.hasPermissions(requireContext(), *CameraPermissions.PERMISSIONS)) {
            imageCapture?.takePhoto()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)

        // Saves the pending capture file so onCreate can give it back to the picker.
        val file = imageCapture?.getPhotoFile()
        if (file != null) {
            savedInstanceState.putSerializable("save_capture_file", file)
        }
    }

    override fun showProgress() {
        showProgress(ResourceUtils.getString(R.string.lq), false)
    }

    override fun onImageSelected(uri: Uri) {
        // On success the progress stays visible here. It is hidden later by onUserInfoLoaded or
        // showError, or by onError below.
        showProgress("", false)
        val uploader = ChatImageUploader("avatar")
        uploader.upload(uri, object : UploadCallback {
            override fun onSuccess(imgUri: Uri, url: String) {
                Logger2.log(TAG, url)
                // Skips the update when there is no presenter, e.g. after it has been released.
                if (presenter == null) return
                presenter?.updateUserInfo(url, null, null, null, null)
            }

            override fun onProgress(imgUri: Uri, v: Double) {
            }

            override fun onError(imgUri: Uri, msg: String?) {
                Logger2.log(TAG, "onError:$msg")
                if (presenter == null) return
                hideProgress()
            }
        })
    }

    override fun inflateContent(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Each row calls its handler; the view argument passed along is not used by any of them.
        fragmentUserEditBinding = UserEditBinding.inflate(inflater, container, false)
        fragmentUserEditBinding.aboutItem.setOnClickListener { editAbout(it) }
        fragmentUserEditBinding.avatarItem.setOnClickListener { onAvatarClick(it) }
        fragmentUserEditBinding.birthdayItem.setOnClickListener { showBirthdayPicker(it) }
        fragmentUserEditBinding.genderItem.setOnClickListener { showGenderDialog(it) }
        fragmentUserEditBinding.nicknameItem.setOnClickListener { editNickname(it) }
        return fragmentUserEditBinding.root
    }

    override fun showError(msg: String?) {
        // Does nothing once the fragment is detached, so neither progress nor toast is touched.
        if (isDetached) {
            return
        }
        hideProgress()
        ToastUtils.showShortToast(AppContext.getContext(), msg)
    }

    //更新界面
    fun bindUser(type: Int, user: LoginUser?, position: Int) {
        // type and position are ignored, and a null user throws here. The bio is always
        // overwritten, but the avatar is set only when non-empty and the birthday only when
        // non-null, so old values stay otherwise.
        fragmentUserEditBinding.valueText.setText(user!!.about)
        if (!TextUtils.isEmpty(user.avatar)) {
            fragmentUserEditBinding.avatarImage.setImageURI(user.avatar)
        }
        fragmentUserEditBinding.nicknameItem.setRightText(user.userName)
        if (user.birthday != null) {
            val dateFormat =
                SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            fragmentUserEditBinding.birthdayItem.setRightText(dateFormat.format(user.birthday))
        }
        // A gender other than 0 locks the row, so it can be chosen only once.
        if (user.gender != 0) { //性别一旦选择不能修改
            fragmentUserEditBinding.genderItem.setEnabled(false)
            fragmentUserEditBinding.genderText.setText(if (user.gender == 1) R.string.i4 else R.string.g6)
        } else {
            fragmentUserEditBinding.genderItem.setEnabled(true)
        }
    }

    override fun createHeaderView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.e8, container, false)
        val tb = view.findViewById<Toolbar>(R.id.a20)
        tb.setTbTitle(R.string.gl)
        return view
    }

    override fun onDataReceived(response: ApiResponse<*>) {
        // The cast throws if the response data is not a LoginUser.
        val user = response.data as LoginUser
        this.user = user
        bindUser(0, user, 0)
    }

    override fun requestData(): ApiResponse<*>? {
        // Fetches synchronously; returns null when there is no presenter.
        return presenter?.fetchUserInfoSync()
    }

    override fun createPresenter(): AccountInfoContract? {
        return AccountInfoPresenter(this)
    }

    override fun onError(errorMsg: String) {
        ToastUtils.showShortToast(mActivity, errorMsg)
    }

    /**
     * Pushing the user to UserCenter keeps showBirthdayPicker, which reads from UserCenter, in
     * step with the edited values.
     */
    override fun onUserInfoLoaded(user: LoginUser?) {
        hideProgress()
        this.user = user
        this.bindUser(0, user, 0)
        UserCenter.instance.updateLoginUser(user)
    }
}
