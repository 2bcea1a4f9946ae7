/*
 * Wraps an inflated voice recorder layout in a ConstraintLayout and passes calls on to its child
 * views. Each constructor inflates and attaches the binding, so it is set once construction ends.
 * reset and setMaxProgress go to the wave line view and the progress bar.
 */
package com.poly.live.widget.recoder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import unnamed.VoiceRecorderBinding

class RecordWaveView : ConstraintLayout {
    /**
     * A null context throws here, before anything is inflated.
     */
    constructor(context: Context?) : super(context!!) {
        initBinding()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initBinding()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        initBinding()
    }

    var viewRecorderWaveBinding: VoiceRecorderBinding? = null

    private fun initBinding() {
        viewRecorderWaveBinding = VoiceRecorderBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun reset() {
        viewRecorderWaveBinding?.voiceLineView?.reset()
    }

    fun setMaxProgress(max: Int) {
        viewRecorderWaveBinding?.progressBar?.max = max
    }

}
