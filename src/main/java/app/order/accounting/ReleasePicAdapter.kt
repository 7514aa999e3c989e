/*
 * Drives the picture section of a form. Each picture becomes a tile with an image, a caption box
 * and a delete button, and an add tile follows while the count is below AppConfig.MAX_PICS. The
 * adapter changes the list only by writing captions into its beans. Add, delete and picture clicks
 * are forwarded by position to PicActionListener, so changing the list and redrawing it is left to
 * the listener's owner.
 */
package app.order.accounting

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.AppConfig
import app.common.util.ImageLoader
import com.rendadex.store.R
import com.rendadex.store.entity.PicBean
import com.blankj.utilcode.util.ClickUtils

class ReleasePicAdapter internal constructor(var context: Context, var pics: List<PicBean>
        , var listener: PicActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val picViewType = 1
    private val addViewType = 2

    /**
     * The add tile sits one past the last picture. For example, with 3 pictures, positions 0 to 2
     * are picture tiles and position 3 is the add tile.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == pics.size) {
            addViewType
        } else picViewType
    }

    /**
     * At the limit the count equals pics.size, so no position reaches pics.size and the add tile
     * disappears.
     */
    override fun getItemCount(): Int {
        //未达上限时末尾多一个添加按钮
        return if (pics.size < AppConfig.MAX_PICS) pics.size + 1 else pics.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PicHolder) {
            val path = pics[position].path
            ImageLoader.loadUrl(path, holder.imageView)
            // A null msg clears the box. Setting the text also fires the watcher from
            // onCreateViewHolder, which writes the box's text into the bean at the holder's layout
            // position.
            holder.editText.setText(if (pics[position].msg == null) null else pics[position].msg.toString())

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == picViewType) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_accounting_pic, parent, false)
            val holder = PicHolder(view)
            //item点击事件
            view.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(v: View?) {
                    // Positions are read when clicked, so a recycled tile reports the picture it
                    // shows now.
                    listener.onPicClick(holder.layoutPosition)
                }
            })

            //删除点击事件
            holder.deleteView.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(v: View?) {
                    listener.onDeleteClick(holder.layoutPosition)
                }

            })

            //输入框内容变化事件
            holder.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Each change stores the whole current text as the caption, so the beans keep
                    // what was typed after the tile scrolls away and is rebound.
                    pics[holder.layoutPosition].msg = holder.editText.text.toString()
                }

                override fun afterTextChanged(s: Editable?) {

                }

            })
            return holder
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_note_add_pic, parent, false)
            val holder = AddHolder(view)
            view.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(view: View?) {
                    listener.onAddClick()
                }

            })
            return holder
        }
    }

    class PicHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.item_release_can_play_image)
        val editText: EditText = itemView.findViewById(R.id.item_release_can_play_edit)
        val deleteView: ImageView = itemView.findViewById(R.id.item_release_can_play_delete)

    }

    class AddHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Delete and picture callbacks receive positions counted from the first picture. The add
     * callback takes no position.
     */
    interface PicActionListener {
        fun onAddClick()
        fun onDeleteClick(position: Int)
        fun onPicClick(position: Int)
    }
}
