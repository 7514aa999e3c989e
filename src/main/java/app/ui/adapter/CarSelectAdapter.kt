/*
 * Lists cars by series and model name and reports the position of a tapped row to
 * OnCarSelectListener, leaving all selection handling to the owner. The adapter keeps no selection
 * state and never changes its list, so nothing is highlighted here after a tap.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.store.R
import com.rendadex.store.entity.CarsDetailBean

class CarSelectAdapter(private var mContext: Context,private var data:List<CarsDetailBean>,private var listener : OnCarSelectListener):RecyclerView.Adapter<CarSelectAdapter.CarSelectViewHolder>(){
    class CarSelectViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        val nameView: TextView = itemView.findViewById(R.id.item_select_event_cars_name)
    }

    override fun onBindViewHolder(holder: CarSelectViewHolder, position: Int) {
        val car = data[position]
        // Series and model names are joined with a single space.
        holder.nameView.text = car.carSeriesName + " " + car.carModelName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarSelectViewHolder {
        val item = LayoutInflater.from(mContext).inflate(R.layout.item_select_event_cars,parent,false)
        val holder = CarSelectViewHolder(item)
        item.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // layoutPosition is read at tap time, so the index matches the row as it is
                // currently laid out, and the owner must map that index back to the same list it
                // gave the adapter.
                listener.onItemSelected(holder.layoutPosition)
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    interface OnCarSelectListener{
        fun onItemSelected(index:Int)
    }


}
