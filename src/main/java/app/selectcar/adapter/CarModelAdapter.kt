/*
 * Lists car models for single selection and marks the selected row with a check image. A row click
 * reports its position to the OnModelClickListener, stores it as the selection, and redraws every
 * row so that only that row shows the check.
 */
package app.selectcar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.store.R
import com.rendadex.store.entity.CarModelBean

/**
 * 车款
 */
class CarModelAdapter(private var context: Context, private var models: List<CarModelBean>, private var listener: OnModelClickListener) : RecyclerView.Adapter<CarModelAdapter.ModelViewHolder>() {

    /**
     * Selected row index; the starting -1 matches no row, so no check shows until a click or a
     * call to setSelectedPosition.
     */
    private var mPosition = -1

    fun setSelectedPosition(position: Int) {
        mPosition = position
    }

    override fun onBindViewHolder(holder: ModelViewHolder, position: Int) {
        val model = models[position]
        if (mPosition == position) {
            holder.checkView.visibility = View.VISIBLE
        } else holder.checkView.visibility = View.GONE
        holder.nameView.text = model.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModelViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_select_model, parent, false)
        val modelHolder = ModelViewHolder(itemView)
        itemView.setOnClickListener {
            listener.onModelClick(modelHolder.layoutPosition)
            setSelectedPosition(modelHolder.layoutPosition)
            // The whole list is redrawn because the row that was checked before must also lose its
            // check, and its index is not kept.
            notifyDataSetChanged()
        }
        return modelHolder
    }

    override fun getItemCount(): Int = models.size

    class ModelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkView: ImageView = itemView.findViewById(R.id.item_select_car_model_check)
        val nameView: TextView = itemView.findViewById(R.id.item_select_car_model_name)
    }

    interface OnModelClickListener {
        fun onModelClick(position: Int)
    }
}
