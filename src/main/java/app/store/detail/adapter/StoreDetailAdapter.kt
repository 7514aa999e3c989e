/*
 * Renders a store detail list from one flat list of beans, where each bean's type field picks one
 * of three row layouts: a store header, a series divider or a car card. getItemViewType maps the
 * type code to a view-type constant, onCreateViewHolder inflates the matching layout and wires
 * debounced clicks once per holder, and onBindViewHolder fills that holder from the bean at its
 * position. Header buttons either open a chat screen directly or call back into the
 * StoreActionListener, while car cards open a car detail screen.
 */
package app.store.detail.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import com.lihang.ShadowLayout
import com.rendadex.store.R
import com.rendadex.store.business.cars.CarsDetailActivity
import com.rendadex.store.business.qianji.chat.ChatActivity
import com.rendadex.store.entity.StoreDetailBean
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.blankj.utilcode.util.ClickUtils

/**
 * The adapter keeps the given list and reads it on every count, bind and click. headerOnly decides
 * which of the header's two chat areas is shown.
 */
class StoreDetailAdapter(
    private var context: Context,
    private var beans: List<StoreDetailBean>,
    private var headerOnly: Boolean,
    private var listener: StoreActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //types
    val headType = 0X01
    val seriesType = 0X02
    /**
     * carType is also the fallback for any bean type code the mapping below does not name.
     */
    val carType = 0X03

    override fun getItemCount(): Int {
        return beans.size
    }

    /**
     * The bean codes do not match the constants. Type 1 gives seriesType (2), type 2 gives
     * headType (1), and any other value, such as 0 or 3, gives carType (3).
     */
    override fun getItemViewType(position: Int): Int {
        return when (beans[position].type) {
            1 -> seriesType
            2 -> headType
            else -> carType
        }
    }

    /**
     * Dispatches on the holder's class, not on the view type, so each branch relies on
     * onCreateViewHolder having built the holder that matches this position's type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = beans[position]
        if (holder is StoreHeadViewHolder) {
            val headHolder = holder
            ImageLoader.loadUrl(bean.photograph, headHolder.photoImage)
            ImageLoader.loadUrlWithErrorImage(bean.headSculpture, headHolder.headImage)
            headHolder.titleText.text = bean.storeName
            headHolder.addressText.text = bean.storeAddress
            // Both branches set both views, because a recycled header holder would otherwise keep
            // the visibility from its last bind.
            if (headerOnly) {
                headHolder.shadowLayout.visibility = View.VISIBLE
                headHolder.chatLayout.visibility = View.GONE
            } else {
                headHolder.shadowLayout.visibility = View.GONE
                headHolder.chatLayout.visibility = View.VISIBLE
            }
        } else if (holder is SeriesViewHolder) {
            val seriesHolder = holder
            // A series id of "-1" gets the color_f5f5f5 background and normal weight, and any
            // other id gets color_2c7adf and bold. Both branches are set so a recycled row drops
            // its earlier style.
            if (bean.carSeriesId == "-1") {
                seriesHolder.seriesView.setBackgroundColor(context.getColor(R.color.color_f5f5f5))
                seriesHolder.seriesName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            } else {
                seriesHolder.seriesView.setBackgroundColor(context.getColor(R.color.color_2c7adf))
                seriesHolder.seriesName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            seriesHolder.seriesName.text = bean.carSeriesName
        } else if (holder is CarViewHolder) {
            val carHolder = holder
            val pictures = bean.carModelPicture
            // A null or empty picture list shows default_car. Setting that resource also replaces
            // any image left over from a recycled row.
            if (pictures != null && !pictures.isEmpty()) {
                ImageLoader.loadUrl(pictures[0], carHolder.carImage)
            } else {
                carHolder.carImage.setImageResource(R.drawable.default_car)
            }
            carHolder.titleText.text = bean.carSeriesName + " " + bean.carModelName
            // Takes the first comma-separated entry of each colour field. For example, outer
            // "white,silver" and inner "black" give "white/black", and a value with no comma is
            // used whole.
            carHolder.colorText.text = bean.carOuterColor.split(",")[0] + "/" + bean.carInnerColor.split(",")[0]
            // Both prices are placed between a literal label and a unit suffix with no number
            // formatting, so the bean's text form of the price is shown as it is.
            carHolder.priceText.text = "售价" + bean.storePrice + "万"
            carHolder.moneyText.text = "指导价" + bean.guidePrice + "万"
        }
    }

    /**
     * Listeners are set here once per holder, not on every bind. They read
     * beans[holder.layoutPosition] at click time, so a recycled holder acts on the row it
     * currently shows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == headType) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_store_detail_header, parent, false)
            val holder = StoreHeadViewHolder(view)
            holder.chatLayout.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(view: View?) {
                    // The chat screen gets a ChatInfo with type 1, the row's uid as its id and the
                    // store name as its title, passed under the "chatInfo" extra.
                    val chatInfo = ChatInfo()
                    chatInfo.setType(1)
                    chatInfo.setId(beans[holder.layoutPosition].uid)
                    chatInfo.setChatName(beans[holder.layoutPosition].storeName)
                    val chat = Intent(context, ChatActivity::class.java)
                    chat.putExtra("chatInfo", chatInfo)
                    context.startActivity(chat)
                }
            })
            // The add-car and live buttons only notify the listener; the adapter starts no screen
            // for them.
            holder.addCarLayout.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(view: View?) {
                    listener.onAddCarClick()
                }
            })
            holder.liveLayout.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(view: View?) {
                    listener.onLiveClick()
                }
            })
            return holder
        } else if (viewType == seriesType) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_store_detail_series, parent, false)
            val holder = SeriesViewHolder(view)
            return holder
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_store_detail_car, parent, false)
            val holder = CarViewHolder(view)
            // The whole car card is the click target, and the row's productId is passed to the
            // detail screen under the "id" extra.
            view.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(view: View?) {
                    val intent = Intent(context, CarsDetailActivity::class.java)
                    intent.putExtra("id", beans[holder.layoutPosition].productId)
                    context.startActivity(intent)
                }
            })
            return holder
        }
    }

    /**
     * Holds the header layout's views, each looked up once by id when the holder is built.
     */
    class StoreHeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var photoImage: ImageView
        var headImage: ImageView
        var titleText: TextView
        var addressText: TextView
        var chatLayout: LinearLayout
        var liveLayout: LinearLayout
        var addCarLayout: LinearLayout
        var shadowLayout: ShadowLayout

        init {
            photoImage = itemView.findViewById(R.id.item_store_detail_header_photo_img)
            headImage = itemView.findViewById(R.id.item_store_detail_header_head_img)
            titleText = itemView.findViewById(R.id.item_store_detail_header_title_txt)
            addressText = itemView.findViewById(R.id.item_store_detail_header_address_txt)
            chatLayout = itemView.findViewById(R.id.item_store_detail_header_chat_layout)
            // shadowLayout and chatLayout are the pair that onBindViewHolder toggles from
            // headerOnly.
            shadowLayout = itemView.findViewById(R.id.item_store_detail_header_chat_shadow)
            liveLayout = itemView.findViewById(R.id.item_store_detail_header_live_layout)
            addCarLayout = itemView.findViewById(R.id.item_store_detail_header_add_car_layout)
        }
    }

    class SeriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var seriesView: View
        var seriesName: TextView

        init {
            // seriesView is the view whose background colour onBindViewHolder switches on the
            // series id.
            seriesView = itemView.findViewById(R.id.item_store_detail_series_line_view)
            seriesName = itemView.findViewById(R.id.item_store_detail_series_name_txt)
        }
    }

    class CarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var carImage: ImageView
        var titleText: TextView
        var colorText: TextView
        var priceText: TextView
        var moneyText: TextView

        init {
            carImage = itemView.findViewById(R.id.item_store_detail_car_img)
            titleText = itemView.findViewById(R.id.item_store_detail_car_title_txt)
            colorText = itemView.findViewById(R.id.item_store_detail_car_color_txt)
            priceText = itemView.findViewById(R.id.item_store_detail_car_price_txt)
            moneyText = itemView.findViewById(R.id.item_store_detail_car_money_txt)
        }
    }

    /**
     * Implemented by the owner of the adapter. Each method is called from a debounced click on one
     * of the header buttons.
     */
    interface StoreActionListener {
        fun onLiveClick()

        fun onAddCarClick()
    }
}
