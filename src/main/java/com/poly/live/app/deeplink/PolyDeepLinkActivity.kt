package com.poly.live.app.deeplink

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.deeplinkdispatch.DeepLinkHandler
import com.poly.live.activity.PolySplashActivity
import com.poly.live.app.user.UserCenter

/**
 * The annotation lets DeepLinkDispatch generate DeepLinkDelegate for the URIs registered in
 * AppDeepLinkModule.
 */
@DeepLinkHandler(AppDeepLinkModule::class)
class  PolyDeepLinkActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A link is dispatched only for a logged-in user. Otherwise the original URI travels to
        // the splash screen in the Intent data, not as a resolved action.
        if (!UserCenter.isLoggedIn()) {
            // Route through the splash screen, forwarding the link data
            val intent = Intent(this, PolySplashActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.data = getIntent().data
            startActivity(intent)
            finish()
        } else {
            // The delegate resolves the URI of this activity's Intent to a handler and starts the
            // Intent that handler returns.
            val delegate: DeepLinkDelegate = DeepLinkDelegate(DeepLinkRegistry())
            delegate.dispatchFrom(this)
            // Both branches finish, so this activity never stays on the back stack.
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        this.setVisible(true)
    }
}
