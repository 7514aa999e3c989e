/*
 * Shows factory cars with an image, a name, the factory short name, a money figure and an amount,
 * and opens FactoryCarDetailActivity for the tapped row. It uses the same view ids as
 * FactoryCarListAdapter for the first three views but inflates item_factory_car_money. That layout
 * must contain all five ids, because each findViewById result is assigned to a non-null property
 * and a missing id fails when the holder is built. Clicks read layoutPosition when they fire, so a
 * recycled holder opens the car it currently shows.
 */
package app.factory.direct

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.store.R
import com.rendadex.store.business.factory.FactoryCarDetailActivity
import com.rendadex.store.entity.FactoryCarListBean

import app.common.util.ImageLoader
import app.common.click.DebouncedClickListener

import java.util.ArrayList

class FactoryCarMoneyAdapter(private var mContext: Context,private var data:ArrayList<FactoryCarListBean>):RecyclerView.Adapter<FactoryCarMoneyAdapter.FactoryCarMoneyViewHolder>(){
    class FactoryCarMoneyViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        val imageView: ImageView = itemView.findViewById(R.id.item_factory_car_list_image)
        val nameView: TextView = itemView.findViewById(R.id.item_factory_car_list_name)
        val factoryView: TextView = itemView.findViewById(R.id.item_factory_car_list_factory)
        val moneyView: TextView = itemView.findViewById(R.id.item_factory_car_list_money)
        val depositView: TextView = itemView.findViewById(R.id.item_factory_car_list_deposit)
    }

    override fun onBindViewHolder(holder: FactoryCarMoneyViewHolder, position: Int) {
        val car = data[position]
        ImageLoader.loadUrl(car.carImage,holder.imageView)
        holder.nameView.text = car.carSeries + " " + car.carModel
        holder.factoryView.text = car.factoryAbbreviations
        // money gets a 万 suffix and amount gets 元, so money "12.5" and amount "5000" show as
        // "12.5万" and "5000元".
        holder.moneyView.text = car.money + "万"
        holder.depositView.text = car.amount + "元"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FactoryCarMoneyViewHolder {
        val item = LayoutInflater.from(mContext).inflate(R.layout.item_factory_car_money,parent,false)
        val holder = FactoryCarMoneyViewHolder(item)
        item.setOnClickListener(object : DebouncedClickListener.ClickCallback(){
            override fun onDebouncedClick(view: View?) {
                val intent = Intent(mContext, FactoryCarDetailActivity::class.java)
                // This uses the same "id" extra key as FactoryCarListAdapter and carries the
                // productId.
                intent.putExtra("id",data[holder.layoutPosition].productId)
                mContext.startActivity(intent)
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
