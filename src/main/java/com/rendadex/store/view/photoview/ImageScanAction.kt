/*
 * Full-screen picture pager. onCreate reads the picture list and the index flag from the intent
 * and gives ViewPager2 an inline adapter that loads one URL per page. A page-change callback then
 * writes the one-based "current/total" counter into the index text. The list is read once, and
 * both the adapter and the callback use that same list.
 */
package com.rendadex.store.view.photoview

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.common.util.ImageLoader
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.CarStylePicture

/**
 * Full-screen image viewer: the "list" extra (CarStylePicture) one picture per page, with a
 * "position/total" index that "isHideIndex" = true hides.
 */
class ImageScanAction : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_scan_action)
        @Suppress("UNCHECKED_CAST")
        val pictures = intent.getSerializableExtra("list") as? ArrayList<CarStylePicture> ?: arrayListOf()
        val indexTv = findViewById<TextView>(R.id.image_scan_desc)
        // The flag only hides the text; the page callback still keeps updating it.
        indexTv.visibility = if (intent.getBooleanExtra("isHideIndex", false)) View.GONE else View.VISIBLE
        val pager = findViewById<ViewPager2>(R.id.image_scan_viewpager)
        // Each page is a bare full-size ImageView; the item count and the image URLs both come
        // from the captured list.
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val image = ImageView(parent.context)
                image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // An anonymous holder is enough because binding reaches the image through
                // itemView.
                return object : RecyclerView.ViewHolder(image) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // position indexes the list directly; the cast holds because onCreateViewHolder
                // only ever creates ImageViews.
                ImageLoader.loadUrl(pictures[position].url, holder.itemView as ImageView)
            }

            override fun getItemCount(): Int {
                return pictures.size
            }
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // One-based: page index 2 of five pictures shows "3/5". The counter text is only
                // ever set here.
                indexTv.text = "${position + 1}/${pictures.size}"
            }
        })
    }
}
