/*
 * Shows community pictures, each with an optional caption. The image is always loaded. The caption
 * row is hidden when the supplement text is null or empty, and is shown with that text otherwise.
 * No click handling is attached, so the items are display-only.
 */
package app.community.list

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import com.rendadex.store.R
import com.rendadex.store.entity.CommunityPicBean

class CommunityPicAdapter internal constructor(var context: Context, var beans: List<CommunityPicBean>) : RecyclerView.Adapter<CommunityPicAdapter.IdeaDetailHolder>() {


    override fun onBindViewHolder(holder: IdeaDetailHolder, position: Int) {
        val bean = beans[position]
        ImageLoader.loadUrl(bean.imageUrl, holder.headView)
        holder.titleView.text = bean.supplement

        // Visibility is set in both branches because holders are recycled. Otherwise a row that
        // last showed a caption would keep it visible for a picture that has none.
        if (TextUtils.isEmpty(bean.supplement)) {
            holder.titleLayout.visibility = View.GONE
        } else {
            holder.titleView.text = bean.supplement
            holder.titleLayout.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IdeaDetailHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_community_pic, parent, false)
        return IdeaDetailHolder(view)
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    class IdeaDetailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headView: ImageView = itemView.findViewById(R.id.item_idea_detail_head)
        val titleView: TextView = itemView.findViewById(R.id.item_idea_detail_title)
        val titleLayout: LinearLayout = itemView.findViewById(R.id.item_idea_detail_title_layout)

    }
}
