/*
 * Builds filter option rows in code, with no layout file: each row is a TextView sized and styled
 * here that shows a WalletFilter label. Clicks are wired during binding and pass the bound
 * position to FilterClickListener.onItemClick. onDismiss is part of the interface but this adapter
 * never calls it.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.store.entity.WalletFilter

//滤镜
class FilterAdapter(
    private var mContext: Context,
    private var filter: MutableList<WalletFilter>,
    private var onColorItemClick: FilterClickListener
) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {
    class FilterViewHolder(itemView: TextView) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView
    }

    interface FilterClickListener {
        fun onDismiss()
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {

        // 创建 TextView 实例
        val textView = TextView(mContext)

        // 设置 TextView 的布局参数
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                52F,
                mContext.resources.displayMetrics
            )
                .toInt()
        )
        // Sizes are given in dp and turned into pixels with the display metrics. On a screen with
        // density 2.0 the 52dp row is 104 pixels high and the 28dp left margin is 56 pixels, and
        // toInt drops any fraction.
        layoutParams.leftMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            28F,
            mContext.resources.displayMetrics
        ).toInt()
        textView.layoutParams = layoutParams

        // 设置 TextView 的文本垂直居中
        textView.gravity = Gravity.CENTER_VERTICAL;

        // 设置 TextView 文本和样式
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F)
        textView.setTextColor(Color.parseColor("#181b29"))

        val viewHolder = FilterViewHolder(textView)
        return viewHolder
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.textView.text = filter[position].label

        // The listener is set again on every bind because the lambda captures this call's
        // position, so a recycled view must have its earlier listener replaced.
        holder.itemView.setOnClickListener {
            onColorItemClick.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return filter.size
    }
}
