/*
 * Supplies the pages of a banner carousel, each page one full-size ImageView filled by Glide from
 * a BannerBean's imagePath with rounded corners. onCreateHolder shows the bundled ic_banner image
 * first, and onBindView then swaps in the remote one.
 */
package com.garterix.driver.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.example.resources.R
import com.garterix.baselibrary.utils.dp
import com.garterix.driver.AppContext
import com.garterix.driver.home.bean.BannerBean
import com.youth.banner.adapter.BannerAdapter

/**
 * The list goes straight to the BannerAdapter base constructor, and this class keeps no copy of
 * it.
 */
class BannerImgAdapter(mDatas: List<BannerBean>) : BannerAdapter<BannerBean, BannerImgAdapter.BannerViewHolder>(mDatas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.adjustViewBounds = true
        // Gives a freshly created page the local banner image, so it is not blank before
        // onBindView loads into it.
        imageView.setImageResource(R.mipmap.ic_banner)
        return BannerViewHolder(imageView)
    }

    override fun onBindView(holder: BannerViewHolder, data: BannerBean, position: Int, size: Int) {
        // AppContext.instance must already be set, or !! throws when a page binds. ic_banner
        // covers both the loading and failed states, and the corner radius is 12 converted by the
        // dp extension.
        Glide.with(AppContext.instance!!)
            .load(data.imagePath)
            .placeholder(R.mipmap.ic_banner)
            .error(R.mipmap.ic_banner)
            .transform(RoundedCorners(12.dp))
            .into(holder.imageView)
    }

    inner class BannerViewHolder(var imageView: ImageView) : RecyclerView.ViewHolder(imageView)


}
