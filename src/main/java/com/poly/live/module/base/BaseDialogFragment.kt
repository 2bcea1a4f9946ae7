/*
 * Dialog fragment base that forwards progress display to a PolyBaseActivity host, supplies page
 * tracking data from its own params and its arguments, and offers a window style for edge-to-edge
 * dialogs.
 */
package com.poly.live.module.base

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.poly.live.R
import com.poly.live.activity.PolyBaseActivity
import com.poly.tracker.core.IPageTrackNode
import com.poly.tracker.core.ITrackNode
import com.poly.tracker.core.NoParentTrackNodeImpl
import com.poly.tracker.core.TrackManager
import com.poly.tracker.core.TrackParams
import com.poly.tracker.core.TrackParamsMerger
import com.poly.tracker.util.BundleTrackUtils

open class BaseDialogFragment : DialogFragment(),IPageTrackNode {
    open fun hideProgress() {
        val activity = activity;
        // A null or non-PolyBaseActivity host makes this a no-op, as it does in showProgress.
        if (activity is PolyBaseActivity) {
            activity.hideProgress()
        }
    }

    open fun showProgress() {
        val activity = activity;
        if (activity is PolyBaseActivity) {
            activity.showProgress(true)
        }
    }

    /**
     * Created on first use; fillTrackParams merges any values added here into the caller's params.
     */
    protected val trackParams: TrackParams by lazy {
        TrackParams()
    }
    override fun fillTrackParams(trackParams: TrackParams) {
        trackParams.merge(this.trackParams)
    }

    override fun referrerTrackNode(): ITrackNode? {
        val bundle:Bundle?=arguments
        if (bundle!=null){
            // Argument values are renamed first by referrerKeyMap, then by
            // TrackManager.extraParams from AnalysisSdk; with no arguments or nothing convertible,
            // the node carries null.
            BundleTrackUtils.toTrackParams(bundle)?.let {
                val referrerParams=TrackParams()
                val keyMap=referrerKeyMap()
                TrackParamsMerger.mergeWithKeys(referrerParams,keyMap,it)
                TrackParamsMerger.mergeWithKeys(referrerParams,TrackManager.extraParams,it)
                return NoParentTrackNodeImpl(referrerParams)
            }
        }
        return NoParentTrackNodeImpl(null)
    }

    override fun referrerKeyMap(): MutableMap<String, String>? {
        return null
    }
    override fun show(fragmentManager: FragmentManager, tag: String?) {
        // Any exception from super.show, such as a commit after state is saved, is dropped, so the
        // dialog may silently not appear.
        try {
            super.show(fragmentManager,tag)
        }catch (e:Exception){

        }
    }
    open fun setStyle() {
        val dialog = dialog
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(0))
            // Window.requestFeature must run before the dialog's content is set, so setStyle has
            // to be called before that point.
            requestFeature(Window.FEATURE_NO_TITLE)
            setWindowAnimations(R.style.dialog_animation)
            // 适配刘海屏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                val lp = attributes
                // On API 28 and later, content extends into the short-edge cutout; attributes is
                // reassigned so the window applies the change.
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                attributes = lp
            }
        }
    }
}
