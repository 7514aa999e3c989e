/*
 * Shows car configuration options, each with a name, a price and a check marker, and lets the user
 * toggle an option by tapping its row. The click handler flips isCheck directly on the list the
 * caller passed in, which is held by reference and not copied. It then rebinds every row so the
 * markers redraw, and only after that calls ConfigCheckListener. The listener takes no arguments,
 * so the owner must read the updated list itself to recompute anything.
 */
package app.factory.direct

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.store.R
import com.rendadex.store.entity.FactoryCarConfigBean

import java.util.ArrayList

class FactoryCarConfigAdapter(private var mContext: Context,private var data:ArrayList<FactoryCarConfigBean>,private var listener:ConfigCheckListener):RecyclerView.Adapter<FactoryCarConfigAdapter.ConfigViewHolder>(){
    class ConfigViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        val checkView: ImageView = itemView.findViewById(R.id.item_factory_car_detail_check)
        val msgView: TextView = itemView.findViewById(R.id.item_factory_car_detail_msg)
        val priceView: TextView = itemView.findViewById(R.id.item_factory_car_detail_price)
    }

    override fun onBindViewHolder(holder: ConfigViewHolder, position: Int) {
        val config = data[position]
        holder.msgView.text = config.configurationName
        // The price gets a 元 suffix, so a price of 1500 shows as "1500元".
        holder.priceView.text = config.configurationPrice.toString() + "元"
        if (config.isCheck){
            holder.checkView.setImageResource(R.mipmap.blue_circle)
        }else{
            holder.checkView.setImageResource(R.mipmap.gray_circle)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigViewHolder {
        val item = LayoutInflater.from(mContext).inflate(R.layout.item_factory_car_config,parent,false)
        val holder = ConfigViewHolder(item)
        item.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // toggle the clicked option and let the listener recompute
                data[holder.layoutPosition].isCheck = !data[holder.layoutPosition].isCheck
                // This redraws all rows before the listener runs, and onBindViewHolder picks the
                // blue or gray marker from the new isCheck value.
                notifyDataSetChanged()
                listener.onConfigChanged()
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
       return data.size
    }

    interface ConfigCheckListener{
        fun onConfigChanged()
    }
}
