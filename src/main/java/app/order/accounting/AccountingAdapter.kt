/*
 * Shows order detail records in a RecyclerView in which position 0 is always a header row with
 * counts, and every later position is an item row with a plan picture, the submitter's name and
 * the submit time. The `mode` passed in decides how item rows look: mode 0 is the pending view,
 * where rows not in state END show a confirm button, and any other mode shows a finished label.
 * Tapping the picture opens ImageScanAction with a one-picture list. Tapping confirm, sometimes
 * after a RemindDialog, calls postAccounting, which on success posts a refresh MessageEvent over
 * EventBus.
 */
package app.order.accounting

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.common.util.DateUtils2
import app.common.util.ImageLoader
import app.common.util.PrefsManager
import app.dialog.ProgressDialogUtils
import app.dialog.RemindDialog

import com.rendadex.store.R
import com.rendadex.store.entity.CarStylePicture
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.OrderDetailListBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.view.photoview.ImageScanAction

import com.blankj.utilcode.util.ClickUtils
import com.lzy.okgo.model.Response

import org.greenrobot.eventbus.EventBus

class AccountingAdapter(var mContext: Context, var data: List<OrderDetailListBean>, var mode: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * Codes returned by getItemViewType and checked again in onCreateViewHolder; all that matters
     * is that the two values differ.
     */
    private val viewTypeHeader = 1
    private val viewTypeItem = 2

    private var mSp: PrefsManager = PrefsManager.getInstance()

    /**
     * The shared PrefsManager is initialised with the context each time an adapter is built,
     * before any click handler reads the isRemind flag from it.
     */
    init {
        mSp.init(mContext)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pictureView: ImageView = itemView.findViewById(R.id.iv_plan_picture)
        val lookBigLayout: LinearLayout = itemView.findViewById(R.id.ll_look_big)
        val nameText: TextView = itemView.findViewById(R.id.text_name)
        val timeText: TextView = itemView.findViewById(R.id.text_time)
        val okText: TextView = itemView.findViewById(R.id.text_ok)
        val finishText: TextView = itemView.findViewById(R.id.text_finish)
    }

    class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val numText: TextView = itemView.findViewById(R.id.text_num)
    }

    /**
     * The count includes the header, because the header is itself the first element of data; one
     * header bean plus three records gives four rows.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Position 0 is a header whatever data holds there, so callers must put a summary bean first.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            viewTypeHeader
        } else {
            viewTypeItem
        }
    }

    /**
     * Both row kinds read the bean at the same position: the header reads its count fields, and
     * item rows read the image, name and time.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        if (holder is HeadViewHolder) {
            // Mode 0 picks the pending wording and any other mode the completed wording; both
            // insert notAccountingNumber and mostNumber.
            holder.numText.text = if (mode == 0) "待核算" + item.notAccountingNumber + "个，您可以核算最多" + item.mostNumber + "个" else "已经完成" + item.notAccountingNumber + "个，您可以核算最多" + item.mostNumber + "个"
        } else if (holder is ItemViewHolder) {
            // Both buttons are set in every branch because holders are recycled between rows. Mode
            // 0 with END hides both, mode 0 with any other state shows only confirm, and other
            // modes show only the finished label.
            if (mode == 0) {
                if (item.state == "END") {
                    holder.okText.visibility = View.GONE
                    holder.finishText.visibility = View.GONE
                } else {
                    holder.okText.visibility = View.VISIBLE
                    holder.finishText.visibility = View.GONE
                }
            } else {
                holder.okText.visibility = View.GONE
                holder.finishText.visibility = View.VISIBLE
            }
            ImageLoader.loadUrl(item.planImage, holder.pictureView)
            holder.nameText.text = item.acceptUidName
            holder.timeText.text = DateUtils2.formatMonthDayTime(item.submitTime)
        }
    }

    /**
     * Listeners are attached once, when a holder is created, and they look up their row through
     * holder.layoutPosition at click time, so they follow the holder as it is rebound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        if (viewType == viewTypeHeader) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_accounting_head, parent, false)
            return HeadViewHolder(view)
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_accounting_item, parent, false)
            val holder = ItemViewHolder(view)
            holder.lookBigLayout.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(v: View?) {
                    // ImageScanAction receives a list of CarStylePicture under "list"; here it
                    // holds only this row's plan image, and the index display is hidden.
                    val imageUrls = ArrayList<CarStylePicture?>()
                    val datum = CarStylePicture()
                    datum.url = data[holder.layoutPosition].planImage
                    imageUrls.add(datum)
                    val intent = Intent(mContext, ImageScanAction::class.java)
                    intent.putExtra("list", imageUrls)
                    intent.putExtra("isHideIndex", true)
                    mContext.startActivity(intent)
                }
            })
            holder.okText.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(v: View?) {
                    // If isRemind is stored as true, the request goes out at once; if it is false
                    // or absent, the commission dialog is shown first and the request is sent only
                    // from onConfirm.
                    var isRemind = mSp.getBoolean("isRemind", false)
                    if (isRemind) {
                        postAccounting(data[holder.layoutPosition].productId, data[holder.layoutPosition].acceptUid)
                    } else {
                        val commission = "核算后将划扣【" + data[holder.layoutPosition].commission + "元佣金】 进入提交人账户。"
                        RemindDialog(mContext, commission, object : RemindDialog.RemindCallback {
                            override fun onConfirm() {
                                // The position is read again when the user confirms, not when the
                                // dialog opened.
                                postAccounting(data[holder.layoutPosition].productId, data[holder.layoutPosition].acceptUid)
                            }
                        }).show()
                    }
                }
            })
            return holder
        }
    }

    /**
     * 修改核算状态
     */
    private fun postAccounting(productId: String, uid: String) {
        // The progress dialog opened here is closed in both callbacks. The request is a PUT
        // carrying productId and uid.
        ProgressDialogUtils.startProgress()
        OkGoUtil.put<BaseResponse<Boolean>>("https://api.example/api/innovation/v1/innovationAccept/update/accounting")
                .params("productId", productId)
                .params("uid", uid)
                .execute(object : JsonCallback<BaseResponse<Boolean>>() {
                    override fun onError(response: Response<BaseResponse<Boolean>>) {
                        ProgressDialogUtils.stopProgress()
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                        ProgressDialogUtils.stopProgress()
                        // The Boolean in the response body is not checked; any success response
                        // posts this refresh event, and reloading the list is left to whoever
                        // subscribes to it.
                        EventBus.getDefault().post(MessageEvent("com.refresh_can_play_list"))
                    }
                })
    }
}
