/*
 * Lists requests, one row per ZalleTiaListBean, and opens ZalleTiaDetailActivity for the tapped
 * row. onBindViewHolder decides for each row which optional parts appear: the label and its color
 * scheme, the urgent icon, the remark and the quote count. Each of these is set on every bind so
 * recycled holders carry no state over. The row click listener is attached once per holder and
 * reads the row's bean only when tapped.
 */
package app.zalletia

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.store.R
import com.rendadex.store.business.zalletia.ZalleTiaDetailActivity
import com.rendadex.store.entity.ZalleTiaListBean

import app.common.click.DebouncedClickListener
import app.common.util.ImageLoader

class ZalleTiaListAdapter(
    private var mContext: Context,
    private var data: List<ZalleTiaListBean>
) : RecyclerView.Adapter<ZalleTiaListAdapter.ListViewHolder>() {
    override fun onBindViewHolder(
        holder: ListViewHolder,
        position: Int
    ) {
        val bean = data[position]
        // A label whose text is exactly 我的寻车 gets the blue background and text color. Any other
        // non-empty label is drawn in red.
        if (!TextUtils.isEmpty(bean.label)) {
            holder.label.visibility = View.VISIBLE
            holder.label.text = bean.label
            if (bean.label == "我的寻车") {
                holder.label.setBackgroundResource(R.drawable.shape_blue_solid_radius_5)
                holder.label.setTextColor(mContext.getColor(R.color.second_level_blue))
            } else {
                holder.label.setBackgroundResource(R.drawable.shape_red_solid_radius_5)
                holder.label.setTextColor(mContext.getColor(R.color.red))
            }
        } else {
            // INVISIBLE keeps the label's space reserved, unlike the GONE used for the other
            // optional views.
            holder.label.visibility = View.INVISIBLE
        }
        // The urgent icon uses GONE, so non-urgent rows give up its space.
        if (bean.isUrgent) {
            holder.typeIcon.visibility = View.VISIBLE
        } else {
            holder.typeIcon.visibility = View.GONE
        }
        holder.title.text = "寻${bean.series} ${bean.model}，卖${bean.city}"
        holder.intervalTime.text = bean.intervalTime
        // Both colors go into one text view, with two spaces between the parts.
        holder.colorInfo.text = "外观：${bean.carOuterColor}  内饰：${bean.carInnerColor}"
        if (TextUtils.isEmpty(bean.remark)) {
            holder.remark.visibility = View.GONE
        } else {
            holder.remark.visibility = View.VISIBLE
            holder.remark.text = bean.remark
        }
        // The count line is hidden only when quetoNum is exactly 0. Any other value is shown,
        // including a negative one, so a value of 3 gives 已有3家门店报价.
        if (bean.quetoNum == 0) {
            holder.quoteCount.visibility = View.GONE
        } else {
            holder.quoteCount.visibility = View.VISIBLE
            holder.quoteCount.text = "已有${bean.quetoNum}家门店报价"
        }
        ImageLoader.loadUrlWithErrorImage(bean.headImg, holder.headImg)
        holder.userName.text = bean.userName

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ListViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_seek_car_list, parent, false)
        val listViewHolder = ListViewHolder(view)
        // The whole row is clickable. Its productId is read through layoutPosition when clicked,
        // so a recycled holder opens the item it currently shows. ZalleTiaDetailActivity reads it
        // under the key "id".
        view.setOnClickListener(object : DebouncedClickListener.ClickCallback() {
            override fun onDebouncedClick(v: View?) {
                val intent = Intent(mContext, ZalleTiaDetailActivity::class.java)
                intent.putExtra("id", data[listViewHolder.layoutPosition].productId)
                mContext.startActivity(intent)
            }
        })
        return listViewHolder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Caches every view a row binds, looked up once per inflated layout.
     */
    class ListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.findViewById(R.id.item_seek_car_list_label)
        val typeIcon: ImageView = itemView.findViewById(R.id.item_seek_car_list_type)
        val title: TextView = itemView.findViewById(R.id.item_seek_car_list_title)
        val colorInfo: TextView = itemView.findViewById(R.id.item_seek_car_list_color)
        val intervalTime: TextView = itemView.findViewById(R.id.item_seek_car_list_time)
        val remark: TextView = itemView.findViewById(R.id.item_seek_car_list_msg)
        val quoteCount: TextView = itemView.findViewById(R.id.item_seek_car_list_num)
        val headImg: ImageView = itemView.findViewById(R.id.item_seek_car_list_head)
        val userName: TextView = itemView.findViewById(R.id.item_seek_car_list_name)

    }
}
