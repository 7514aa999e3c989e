/*
 * Shows each car configuration as one row whose text joins its name, its price and a fixed
 * currency suffix. The adapter holds the caller's list by reference and reads it by position on
 * every bind, so the caller must call a notify method after changing that list.
 */
package app.car.upload

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.store.R
import com.rendadex.store.entity.FactoryCarConfigBean

class CarConfigAdapter(var context: Context, var configs: List<FactoryCarConfigBean>) :
    RecyclerView.Adapter<CarConfigAdapter.ConfigViewHolder>() {

    override fun getItemCount(): Int {
        return configs.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ConfigViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.item_car_config, parent, false)
        return ConfigViewHolder(view)
    }

    override fun onBindViewHolder(holder: ConfigViewHolder, position: Int) {
        val config = configs[position]
        // If either field is null, the string template writes the word null into the row.
        holder.nameText.text = "${config.configurationName} ${config.configurationPrice}元"
    }

    class ConfigViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById<TextView>(R.id.config_name_text)
    }
}
