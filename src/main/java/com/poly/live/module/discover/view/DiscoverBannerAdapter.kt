/*
 * Fills a carousel's pages from BannerEntity items, showing each one either as an SVGA animation
 * or as a Fresco image inside one shared layout. The banner library calls onCreateHolder to build
 * a page view and onBindView to fill it. Binding picks one of the two views by whether the svga
 * field is empty, hides the other, and starts loading into the visible one.
 */
package com.poly.live.module.discover.view

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.poly.live.R
import com.poly.live.data.model.other.BannerEntity
import com.youth.banner.adapter.BannerAdapter

import java.net.URL

import unnamed.DraweeSvgaBinding

class DiscoverBannerAdapter(result: List<BannerEntity>) : BannerAdapter<BannerEntity, DiscoverBannerAdapter.BannerViewHolder>(result) {

    /**
     * Keeps the data binding so onBindView can reach both the image view and the SVGA view of a
     * reused page.
     */
    inner class BannerViewHolder(val binding: DraweeSvgaBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = DataBindingUtil.inflate<DraweeSvgaBinding>(LayoutInflater.from(parent.context), R.layout.dk, parent, false)
        // Runs the SVGA animation only while the banner page is attached
        binding.svgaAnimView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                binding.svgaAnimView.startAnimation()
            }

            override fun onViewDetachedFromWindow(v: View) {
                binding.svgaAnimView.stopAnimation()
            }

        })
        return BannerViewHolder(binding)
    }

    override fun onBindView(holder: BannerViewHolder, data: BannerEntity, position: Int, size: Int) {
        // Both visibilities are set on every bind because holders are reused; a page that last
        // showed SVGA needs its image view shown again.
        if (!TextUtils.isEmpty(data.svga)) {
            holder.binding.iv.visibility = View.GONE
            holder.binding.svgaAnimView.visibility = View.VISIBLE
            loadSvga(holder.binding.svgaAnimView, data.svga)
        } else {
            holder.binding.iv.visibility = View.VISIBLE
            holder.binding.svgaAnimView.visibility = View.GONE
            loadImage(holder.binding.iv, data.thumbnail)
        }
    }

    /**
     * A null url loads nothing. The parse reports back through a callback, so the previous
     * drawable stays on screen until onComplete replaces it, and on error the view is left as it
     * was.
     */
    private fun loadSvga(svgaImageView: SVGAImageView, url: String?) {
        url?.let {
            val parser = SVGAParser(svgaImageView.context)
            parser.parse(URL(it), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem)
                    svgaImageView.setImageDrawable(drawable)
                    svgaImageView.startAnimation()
                }
                override fun onError() {
                }
            })
        }
    }

    /**
     * setOldController lets Fresco reuse the controller already on the view when a page is
     * rebound, and animated images start playing once they load.
     */
    private fun loadImage(imageView: SimpleDraweeView, uri: String?) {
        val controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setOldController(imageView.controller)
                .build()
        imageView.controller = controller
    }
}
