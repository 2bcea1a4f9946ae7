/*
 * Shows one picture whose url is kept in the fragment's arguments: newInstance stores the url, and
 * createContentView reads it back when the view is built.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView
import com.poly.live.R
import com.poly.live.module.base.BaseFragment
import com.poly.live.module.base.BaseViewModel

/**
 * One album photo of a host, whole on black: a page of the photo and video viewer.
 */
class PhotoFragment : BaseFragment<BaseViewModel>() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.cl, container, false)
        // A fragment made without newInstance has no arguments, so the image gets a null url.
        root.findViewById<SimpleDraweeView>(R.id.photo_image).setImageURI(arguments?.getString(ARG_URL))
        return root
    }

    companion object {
        private const val ARG_URL = "url"

        @JvmStatic
        fun newInstance(url: String?): PhotoFragment = PhotoFragment().apply {
            // Keeping the url in the arguments lets the system recreate the fragment with the same
            // picture.
            arguments = Bundle().apply { putString(ARG_URL, url) }
        }
    }
}
