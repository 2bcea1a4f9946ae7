package com.poly.live.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.poly.live.R
import com.poly.live.util.LiveUtils

import pub.devrel.easypermissions.EasyPermissions

import com.tencent.qcloud.tim.uikit.NewMessageNotice
import com.tencent.qcloud.tim.uikit.utils.FileUtil

import unnamed.AvatarPicker
import unnamed.ChatFragment
import unnamed.FrameLayoutBinding2
import unnamed.Logger2

class PolyConversationActivity : PolyBaseActivity(), EasyPermissions.PermissionCallbacks {
    private var activityMessageChatBinding: FrameLayoutBinding2? = null
    /**
     * This is set in onCreate, which runs before any activity result arrives. onActivityResult
     * relies on that because it dereferences this with !!.
     */
    var selectPicHandler: AvatarPicker? = null
        private set

    companion object {
        @JvmStatic
        fun buildUri(
            targetId: String?,
            title: String?,
            greet: String?
        ): Uri {
            val uriBuilder = Uri.parse("poly://conversation")
                .buildUpon()
            if (targetId != null) {
                uriBuilder.appendQueryParameter("targetId", targetId)
            }
            if (title != null) {
                uriBuilder.appendQueryParameter("title", title)
            }
            if (greet != null) {
                uriBuilder.appendQueryParameter("greet", greet)
            }
            return uriBuilder.build()
        }

        @JvmStatic
        fun launch(context: Context, uri: Uri?) {
            val intent = Intent(context, PolyConversationActivity::class.java)
            // A null uri leaves the intent without data.
            intent.data = uri
            context.startActivity(intent)
        }

        @JvmStatic
        fun launchForResult(fragment: Fragment, requestCode: Int, uri: Uri?) {
            val intent = Intent(fragment.context, PolyConversationActivity::class.java)
            intent.data = uri
            // The result goes to that fragment's onActivityResult together with requestCode.
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    private fun showChatFragment() {
        val chatFragment = ChatFragment.newInstance()
        val fragmentManager: FragmentManager = supportFragmentManager
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        // The fragment is added rather than replaced. This method runs only without saved state,
        // so a restored activity keeps the copy held by the fragment manager.
        transaction.add(R.id.ll, chatFragment)
        transaction.commit()
        setStatusBarColor()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This runs after super for every requestCode, so the picker sees all results.
        selectPicHandler!!.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Every back press reports RESULT_OK to a caller that used launchForResult.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // createFragment returns null here, so the base onCreate set no content view and this
        // layout becomes the content.
        activityMessageChatBinding =
            FrameLayoutBinding2.inflate(LayoutInflater.from(this))
        setContentView(activityMessageChatBinding!!.root)
        selectPicHandler = AvatarPicker(this, false)
        // The status bar color is applied on both paths.
        if (savedInstanceState == null) showChatFragment() else setStatusBarColor()
        FileUtil.initDownloadDir(applicationContext)

    }

    // Forward results to EasyPermissions
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        Logger2.d(
            "MessageChatActivity",
            "onPermissionsGranted:$perms"
        )
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Logger2.d(
            "MessageChatActivity",
            "onPermissionsDenied:$perms"
        )

        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)
        ) {
            // This dialog is shown only when at least one permission was permanently denied, and
            // it is passed an empty string.
            LiveUtils.showSelectDialog(this, perms, "")
        }
    }

    override fun onResume() {
        super.onResume()
        // The notice is dismissed on every resume, so it is not left showing while the chat is
        // visible.
        NewMessageNotice.getInstance().dismiss()
    }
}
