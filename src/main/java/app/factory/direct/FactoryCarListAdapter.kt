/*
 * Shows factory cars as rows with an image, a series-and-model name and the factory short name,
 * and opens FactoryCarDetailActivity for the tapped car. The adapter holds the caller's list by
 * reference and only reads it, so each row reflects that list as it was at the last bind. The
 * click callback is set once for each created holder and reads the holder's current layoutPosition
 * only when the click fires, so a recycled holder opens whichever car it shows at that moment.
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

class FactoryCarListAdapter(private var mContext: Context,private var data:ArrayList<FactoryCarListBean>):RecyclerView.Adapter<FactoryCarListAdapter.FactoryCarListViewHolder>(){
    class FactoryCarListViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        val imageView: ImageView = itemView.findViewById(R.id.item_factory_car_list_image)
        val nameView: TextView = itemView.findViewById(R.id.item_factory_car_list_name)
        val factoryView: TextView = itemView.findViewById(R.id.item_factory_car_list_factory)
    }

    override fun onBindViewHolder(holder: FactoryCarListViewHolder, position: Int) {
        val car = data[position]
        ImageLoader.loadUrl(car.carImage,holder.imageView)
        // Series and model are joined with one space, so series "S1" and model "2.0T" show as "S1
        // 2.0T".
        holder.nameView.text = car.carSeries + " " + car.carModel
        holder.factoryView.text = car.factoryAbbreviations
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FactoryCarListViewHolder {
        val item = LayoutInflater.from(mContext).inflate(R.layout.item_factory_car_list,parent,false)
        val holder = FactoryCarListViewHolder(item)
        item.setOnClickListener(object : DebouncedClickListener.ClickCallback(){
            override fun onDebouncedClick(view: View?) {
                val intent = Intent(mContext, FactoryCarDetailActivity::class.java)
                // The detail screen receives the car's productId under the extra key "id".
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
