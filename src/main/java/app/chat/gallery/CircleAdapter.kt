/*
 * Fills a list of circle rows, each holding its own horizontal strip of images. onCreateViewHolder
 * inflates a row, and the holder looks up that row's nested RecyclerView once. onBindViewHolder
 * then builds a fixed list of eight image addresses and gives the nested list a new ImageAdapter
 * and a horizontal MyLinearLayoutManager. The number of rows comes from getItemCount alone.
 */
package app.chat.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.store.R
import com.rendadex.store.utils.MyLinearLayoutManager

import app.chat.gallery.CircleAdapter.CircleViewHolder

/**
 * The context is used to inflate rows and to build each row's nested adapter and layout manager.
 */
class CircleAdapter(val context: Context, data: ArrayList<String>) : RecyclerView.Adapter<CircleAdapter.CircleViewHolder>() {
    override fun onBindViewHolder(holder: CircleViewHolder, position: Int) {

        // 固定的图片地址列表
        val arrayList = ArrayList<String>()
        // The list is rebuilt on every bind, so every row shows the same eight entries in this
        // order, whatever its position.
        arrayList.add("http://oss.shop.example/car/dev/0.024718329965579988.jpg")
        arrayList.add("http://oss.shop.example/car/dev/0.06664729091011412.jpg")
        arrayList.add("http://oss.shop.example/car/dev/0.06935665354415277.jpg")
        arrayList.add("http://oss.shop.example/car/dev/0.10021271482390737.jpeg")
        arrayList.add("http://oss.shop.example/car/dev/0.291623546450984.jpg")
        arrayList.add("http://oss.shop.example/car/dev/0.06664729091011412.jpg")
        arrayList.add("http://oss.shop.example/car/dev/0.06935665354415277.jpg")
        arrayList.add("http://oss.shop.example/car/dev/0.10021271482390737.jpeg")

        // Each bind sets a new adapter and layout manager. This replaces whatever a recycled
        // holder still had from the row it showed before.
        val adapter = ImageAdapter(context, arrayList)
        holder.recyclerView.layoutManager = MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        holder.recyclerView.adapter = adapter

    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself, while the parent still
     * supplies the layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CircleViewHolder {
        val rootView = LayoutInflater.from(context).inflate(R.layout.item_circle, parent, false)
        return CircleViewHolder(rootView)
    }

    /**
     * A constant, so the outer list always shows five rows, each bound the same way.
     */
    override fun getItemCount(): Int {
        return 5
    }

    /**
     * Views are found once when the holder is created, so binds don't repeat findViewById. Only
     * the nested list is kept as a field.
     */
    class CircleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView: RecyclerView

        init {
            val head: ImageView = itemView.findViewById(R.id.item_qianji_circle_head)
            val name: TextView = itemView.findViewById(R.id.item_qianji_circle_name)
            val time: TextView = itemView.findViewById(R.id.item_qianji_circle_time)
            val msg: TextView = itemView.findViewById(R.id.item_qianji_circle_msg)
            // This nested list gets its adapter and layout manager in onBindViewHolder, not here.
            recyclerView = itemView.findViewById(R.id.item_qianji_circle_recycler)
        }

    }

}
