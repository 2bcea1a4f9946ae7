/*
 * Hosts a viewer for an anchor's video or photo album. The two launch overloads both write "index"
 * and "anchorInfo", plus either "anchorVideoInfo" or "album". createFragment passes all extras to
 * VideoPhotoFragment, so the fragment receives whichever of those two keys was set. Closing the
 * viewer plays the same animation resource for both halves of the transition.
 */
package com.poly.live.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.poly.live.R
import com.poly.live.data.model.anchor.AnchorInfo
import com.poly.live.data.model.anchor.AnchorVideoInfo
import java.io.Serializable
import java.util.ArrayList
import unnamed.VideoPhotoFragment

/**
 * An [Activity] to host video or photo
 */
class PolyVideoPhotoActivity : PolyBaseActivity() {
    override fun createFragment(): Fragment {
        val bundle = intent.extras
        return VideoPhotoFragment.newInstance(bundle)
    }

    override fun finish() {
        super.finish()
        // This must run right after finish() to replace the default exit transition.
        overridePendingTransition(R.anim.an, R.anim.an)
    }

    override fun setStatusBarColor() {
        // leaves the status bar color untouched
    }

    companion object {
        /**
         * Launch video
         */
        @JvmStatic
        fun launch(context: Context, index: Int, anchorVideoInfo: AnchorVideoInfo, info: AnchorInfo?) {
            val intent = Intent(context, PolyVideoPhotoActivity::class.java)
            intent.putExtra("index", index)
            intent.putExtra("anchorVideoInfo", anchorVideoInfo)
            // The cast selects putExtra's Serializable overload; a null info is stored as a null
            // extra.
            intent.putExtra("anchorInfo", info as Serializable?)
            context.startActivity(intent)
        }

        /**
         * Launch Album
         */
        @JvmStatic
        fun launch(context: Context, index: Int, album: ArrayList<String>, info: AnchorInfo?) {
            val intent = Intent(context, PolyVideoPhotoActivity::class.java)
            intent.putExtra("index", index)
            // ArrayList is Serializable, so the album list goes in through the Serializable
            // overload.
            intent.putExtra("album", album)
            intent.putExtra("anchorInfo", info as Serializable?)
            context.startActivity(intent)
        }
    }
}
