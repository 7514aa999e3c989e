/*
 * Single-choice store list in which each row shows a store name and a check icon, and
 * selectedPosition decides which row gets the chosen drawable. Tapping a row makes it the
 * selection and redraws all rows, so the previous choice becomes unchecked. It then posts a
 * MessageEvent tagged "com.select_store" with the chosen store on the default EventBus.
 */
package app.login

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.store.R
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.UserBindStoreBean
import org.greenrobot.eventbus.EventBus

class StoreSelectAdapter(private val context: Context, private val stores: List<UserBindStoreBean>) : RecyclerView.Adapter<StoreSelectAdapter.StoreViewHolder>() {

    /**
     * -1 matches no row, so every row shows the unchecked drawable until setSelectedPosition or a
     * tap sets an index.
     */
    private var selectedPosition = -1

    /**
     * Only stores the index; the icons change only after the caller triggers a rebind, for example
     * with notifyDataSetChanged.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    override fun onBindViewHolder(viewHolder: StoreViewHolder, position: Int) {
        val storeBean = stores[position]
        viewHolder.nameView.text = storeBean.storeName

        if (selectedPosition == position) {
            viewHolder.checkIcon.setImageResource(R.drawable.ic_chosen)
        } else {
            viewHolder.checkIcon.setImageResource(R.drawable.circle_transparent_stroke_gray)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.person_select_store_item, parent, false)
        val viewHolder = StoreViewHolder(inflate)
        inflate.setOnClickListener { v ->
            setSelectedPosition(viewHolder.layoutPosition)
            notifyDataSetChanged()
            EventBus.getDefault().post(MessageEvent("com.select_store", stores[viewHolder.layoutPosition]))
        }
        return viewHolder
    }

    override fun getItemCount() = stores.size

    class StoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkIcon: ImageView = itemView.findViewById(R.id.item_select_store_list_check)
        val nameView: TextView = itemView.findViewById(R.id.item_select_store_list_name)
    }
}
