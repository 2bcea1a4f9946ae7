/*
 * Shows the login fragment built from the launch extras and leaves the status bar color alone.
 * launch copies an optional URI and the bundle into the intent. Unless the bundle's "from" value
 * is "SplashActivity", it clears the current task and starts a new one, so login becomes the only
 * screen on the back stack.
 */
package com.poly.live.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import unnamed.LoginFragment

/**
 * An [Activity] to login
 */
class PolyLoginActivity : PolyBaseActivity() {
    override fun setStatusBarColor() {
        // leaves the status bar color untouched
    }

    override fun createFragment(): Fragment {
        return LoginFragment.newInstance(intent.extras)
    }

    companion object {
        /**
         * Launch
         */
        @JvmStatic
        fun launch(context: Context, uri: Uri?, bundle: Bundle) {
            val intent = Intent(context.applicationContext, PolyLoginActivity::class.java)
            if (uri != null) {
                intent.data = uri
            }
            intent.putExtras(bundle)
            val from = bundle.getString("from")
            // The splash screen finishes itself right after launching login, so that path does not
            // need the task cleared.
            if (from != "SplashActivity") {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
