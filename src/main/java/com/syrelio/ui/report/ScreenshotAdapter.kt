/*
 * Shows a list of image URIs as Glide-loaded thumbnails and reports taps to a callback.
 * updateScreenshots stores the caller's list by reference, switches the empty view on or off, and
 * redraws every item. Each view holder listens for its own clicks and passes the tapped URI to the
 * handler.
 */
package com.syrelio.ui.report

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.syrelio.R

class ScreenshotAdapter(
    private val handler: (Uri) -> Unit,
    private val emptyView: View,
) :
    ScreenshotBaseAdapter<ScreenshotAdapter.ScreenshotViewHolder>() {
    fun getScreenshot(position: Int): Uri {
        return screenshots!![position]
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ScreenshotViewHolder {
        // Throws if the parent is not a RecyclerView.
        if (viewGroup !is RecyclerView) {
            throw IllegalArgumentException("oncreateViewHolder :" + ScreenshotAdapter::class.java.simpleName)
        }
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.list_screenshot, viewGroup, false)
        v.isFocusable = true
        return ScreenshotViewHolder(v)
    }

    override fun onBindViewHolder(holder: ScreenshotViewHolder, position: Int) {
        val screenshot = getScreenshot(position)
        val builder = Glide.with(holder.imageView.context).load(screenshot)
        // Loads a version at one tenth of full size first, which is shown until the full image
        // arrives.
        builder.thumbnail(0.1f)
        builder.into(holder.imageView)
    }

    override fun getItemCount(): Int {
        return screenshots?.size ?: 0
    }

    private var screenshots: List<Uri>? = null
    fun updateScreenshots(screenshots: List<Uri>) {
        this.screenshots = screenshots
        // The empty view is shown only when the list has zero items; a null list also counts as
        // zero.
        emptyView.visibility = if (itemCount == 0) View.VISIBLE else View.GONE
        notifyDataSetChanged()
    }

    inner class ScreenshotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val imageView: ImageView = itemView.findViewById(R.id.screenshot_imageView)

        override fun onClick(view: View) {
            val position = adapterPosition
            // Ignores clicks that arrive while the item has no adapter position, for example
            // during a data refresh.
            if (position == RecyclerView.NO_POSITION) return
            val screenshot = getScreenshot(position)
            handler.invoke(screenshot)
        }

        init {
            itemView.setOnClickListener(this)
        }
    }
}
