/*
 * Lists car body colors as rows with a name and a check icon, and each row toggles on its own. A
 * click flips isCheck on the CarColorBean in the caller's list and then forces a full rebind.
 * onBindViewHolder reads isCheck back to pick the icon, so the caller can read the selections
 * straight from the list it passed in.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.store.R
import com.rendadex.store.entity.CarColorBean

/**
 * 车身颜色
 */
class CarColorAdapter(
    private var mContext: Context,
    private var data: List<CarColorBean>
) :
    RecyclerView.Adapter<CarColorAdapter.CarColorViewHolder>() {
    class CarColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val colorImage: ImageView = itemView.findViewById(R.id.item_select_car_color_image)
        val nameView: TextView = itemView.findViewById(R.id.item_select_car_color_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarColorViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.adapter_color_checkbox, parent, false)

        val viewHolder = CarColorViewHolder(view)
        // Several rows can be checked at once, because each click only inverts the clicked row's
        // flag and leaves the others as they are.
        view?.setOnClickListener {
            data[viewHolder.layoutPosition].isCheck =
                !data[viewHolder.layoutPosition].isCheck

            notifyDataSetChanged()
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: CarColorViewHolder, position: Int) {
        val menuItem = data[position]

        holder.nameView.text = menuItem.label

        if (menuItem.isCheck) {
            holder.colorImage.setImageResource(R.drawable.icon_check_effective)
        } else {
            holder.colorImage.setImageResource(R.drawable.icon_check_default)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
