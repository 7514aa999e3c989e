/*
 * Shows the detail of one entrust in a RecyclerView, with a header card at the top and invoice
 * entries below it. The header is built from headBean and each invoice row from the bean's own
 * fields. getItemViewType chooses the row type by position alone, and onCreateViewHolder inflates
 * the matching layout and attaches the debounced click handlers once per holder. onBindViewHolder
 * then fills the views from data[position]. Refund and audit actions are not carried out here:
 * after a confirm or audit dialog they are passed to the EntrustListener, and tapping an invoice
 * image opens ImageScanAction.
 */
package app.entrust.list

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.store.R
import com.rendadex.store.entity.CarStylePicture
import com.rendadex.store.entity.EntrustDetailListBean
import com.rendadex.store.view.photoview.ImageScanAction
import com.blankj.utilcode.util.ClickUtils
import app.dialog.AuditDialog
import app.dialog.ConfirmDialog
import app.common.util.DateUtils2
import app.common.util.ImageLoader

/**
 * The list must hold the header bean at index 0 and invoice beans after it, because the row type
 * is taken from the position and never from the bean.
 */
class EntrustDetailAdapter(mContext: Context, data: List<EntrustDetailListBean>, listener: EntrustListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Binding and every click handler read this same list, so each index must keep pointing at the
     * bean its row shows.
     */
    private var data: List<EntrustDetailListBean> = data
    private var context: Context = mContext
    private var listener = listener
    /**
     * Only position 0 gets headViewType and every other position gets itemViewType; a list of 3
     * beans gives one header and two invoice rows, and an empty list shows nothing.
     */
    private val headViewType = 1
    private val itemViewType = 2

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            headViewType
        } else {
            itemViewType
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A header row reads only headBean from this bean, while an invoice row reads only the
        // top-level invoice fields.
        val bean = data.get(position)

        if (holder is HeadViewHolder) {
            // The three parts are joined with no separator, so brand "A", series "B" and model "C"
            // show as "ABC".
            holder.nameText.text = bean.headBean.brand + bean.headBean.series + bean.headBean.model

            // A null state skips this block, and values other than the three below match no
            // branch, so stateText is left unchanged in both cases.
            bean.headBean.entrustState?.let {
                when (it) {
                    "ENTRUST" -> {
                        holder.stateText.text = "发布中"
                        holder.stateText.setTextColor(context.getColor(R.color.color_option_state))
                    }
                    "COMPLETE" -> {
                        holder.stateText.text = "已完成"
                        holder.stateText.setTextColor(context.getColor(R.color.color_state))
                    }
                    "END" -> {
                        holder.stateText.text = "已结束"
                        holder.stateText.setTextColor(context.getColor(R.color.color_state_end))
                    }
                }
            }

            holder.carNameText.text = bean.headBean.brand + bean.headBean.series + bean.headBean.model
            // quotedPrice is already a string, so only the unit suffix is appended and no number
            // formatting happens.
            holder.priceText.text = bean.headBean.quotedPrice + "万元"
            holder.msgText.text = bean.headBean.describes

            // An empty or null province becomes "-" and an empty city becomes " -". Both empty
            // shows "- -", and province "X" with no city shows "X -".
            val province = if (TextUtils.isEmpty(bean.headBean.province)) "-" else bean.headBean.province
            val city = if (TextUtils.isEmpty(bean.headBean.city)) " -" else bean.headBean.city
            holder.addressText.text = "$province$city"

            holder.commissionText.text = bean.headBean.fixedCommission + "元"
            // The end time and the start time go through the same slash-style formatter.
            holder.endTimeText.text = DateUtils2.formatDateTimeSlash(bean.headBean.entrustEndTime)
            holder.startTimeText.text = DateUtils2.formatDateTimeSlash(bean.headBean.entrustStartTime)
            holder.numText.text = bean.headBean.entrustNumber.toString()

            // The refund button is only offered for ended entrusts without any audit records
            if (bean.headBean.entrustState == "END") {
                if (bean.headBean.auditList == null || bean.headBean.auditList.isEmpty()) {
                    // whetherRefund 1 means a refund is in progress, so the button is gray and
                    // disabled. Any other value shows the enabled blue button, whose click opens
                    // the confirm dialog.
                    if (bean.headBean.whetherRefund == 1) {
                        holder.refundText.visibility = View.VISIBLE
                        holder.refundText.setBackgroundResource(R.drawable.bg_btn_gray_size_28)
                        holder.refundText.setTextColor(context.getColor(R.color.text_gray_999999))
                        holder.refundText.isEnabled = false
                        holder.refundText.text = "退款中"
                    } else {
                        holder.refundText.visibility = View.VISIBLE
                        holder.refundText.setBackgroundResource(R.drawable.bg_btn_blue_size_28)
                        holder.refundText.setTextColor(context.getColor(R.color.color_option_state))
                        holder.refundText.isEnabled = true
                        holder.refundText.text = "发起退款"
                    }
                } else {
                    // Every branch sets the visibility explicitly because a recycled holder may
                    // still show the button from an earlier bind.
                    holder.refundText.visibility = View.GONE
                }
            } else {
                holder.refundText.visibility = View.GONE
            }

            // The ticket layout follows the opposite condition to the refund button: it appears
            // only when audit records exist, so an ended entrust shows either the refund button or
            // the tickets, never both.
            if (bean.headBean.auditList == null || bean.headBean.auditList.isEmpty()) {
                holder.ticketLayout.visibility = View.GONE
            } else {
                holder.ticketLayout.visibility = View.VISIBLE
            }
        } else if (holder is InvoiceViewHolder) {
            val url = bean.invoiceUrl
            // The invoice image is loaded from the URL into the row's image view, and the same URL
            // is reused later when the image is tapped.
            ImageLoader.loadUrl(url, holder.imageView)
            holder.nameText.text = bean.entrustPeopleName
            holder.phoneText.text = bean.PhoneDesensitization
            holder.timeText.text = DateUtils2.formatMonthDayTime(bean.completeTime)

            // The examine button appears only for auditState "REVIEW", and it is hidden otherwise
            // so that a recycled row never keeps it.
            if (bean.auditState == "REVIEW") {
                holder.examineText.visibility = View.VISIBLE
            } else {
                holder.examineText.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Listeners are attached here once per holder instead of on each bind. They read
        // holder.layoutPosition at click time, so they always act on the bean the holder currently
        // shows.
        if (viewType == headViewType) {
            val view = LayoutInflater.from(context).inflate(R.layout.adapter_entrust_detail_head, parent, false)
            val holder = HeadViewHolder(view)

            // The debouncing listener ignores rapid repeated taps, so a double tap opens one
            // dialog, not two.
            holder.refundText.setOnClickListener(object : ClickUtils.OnDebouncingClickListener(){
                override fun onDebouncingClick(view: View?) {
                    ConfirmDialog(context, "确认发起退款申请？", object : ConfirmDialog.OnConfirmListener {
                        override fun onConfirm() {
                            // The header's productId reaches the listener only after the user
                            // confirms the dialog; cancelling sends nothing.
                            listener.onApplyRefund(data[holder.layoutPosition].headBean.productId)
                        }
                    }).show()
                }
            })

            return holder
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.adapter_entrust_detail_item, parent, false)
            val holder = InvoiceViewHolder(view)

            holder.imageView.setOnClickListener(object : ClickUtils.OnDebouncingClickListener(){
                override fun onDebouncingClick(view: View?) {
                    // The viewer gets a one-element list whose only filled field is url, and
                    // isHideIndex asks it to hide the page index.
                    val list = ArrayList<CarStylePicture>()
                    val entity = CarStylePicture()
                    entity.url = data[holder.layoutPosition].invoiceUrl
                    list.add(entity)

                    val intent = Intent(context, ImageScanAction::class.java)
                    intent.putExtra("list", list)
                    intent.putExtra("isHideIndex", true)
                    context.startActivity(intent)
                }
            })

            holder.examineText.setOnClickListener(object : ClickUtils.OnDebouncingClickListener(){
                override fun onDebouncingClick(view: View?) {
                    // The audit result and message are forwarded together with this row's
                    // entrustPeopleId and productId, which are read from data when the callback
                    // fires.
                    AuditDialog(context, object : AuditDialog.AuditCallback{
                        override fun onAuditResult(passed: Boolean, msg: String) {
                            listener.onAuditResult(passed, msg,
                                    data[holder.layoutPosition].entrustPeopleId, data[holder.layoutPosition].productId)
                        }

                    }).show()
                }
            })

            return holder
        }
    }

    /**
     * The view lookups happen once when the holder is built, so binding does no findViewById
     * calls.
     */
    class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.item_my_entrust_detail_head_name)
        val stateText: TextView = itemView.findViewById(R.id.item_my_entrust_detail_head_state)
        val carNameText: TextView = itemView.findViewById(R.id.item_my_entrust_detail_head_car_name)
        val priceText: TextView = itemView.findViewById(R.id.item_my_entrust_detail_head_price)
        val msgText: TextView = itemView.findViewById(R.id.item_my_entrust_detail_head_msg)
        val addressText: TextView = itemView.findViewById(R.id.item_my_entrust_detail_head_address)
        val commissionText: TextView = itemView.findViewById(R.id.item_my_entrust_detail_head_commission)
        val endTimeText: TextView = itemView.findViewById(R.id.item_my_entrust_detail_head_end_time)
        val startTimeText: TextView = itemView.findViewById(R.id.item_my_entrust_detail_head_start_time)
        val numText: TextView = itemView.findViewById(R.id.item_my_entrust_detail_head_num)
        val refundText: TextView = itemView.findViewById(R.id.item_my_entrust_detail_head_refund)
        val ticketLayout: LinearLayout = itemView.findViewById(R.id.item_my_entrust_detail_head_ticket_layout)
    }

    class InvoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.item_my_entrust_detail_image)
        val nameText: TextView = itemView.findViewById(R.id.item_my_entrust_detail_name)
        val phoneText: TextView = itemView.findViewById(R.id.item_my_entrust_detail_phone)
        val timeText: TextView = itemView.findViewById(R.id.item_my_entrust_detail_time)
        val examineText: TextView = itemView.findViewById(R.id.item_my_entrust_detail_examine)
    }

    /**
     * The adapter only reports actions through this interface and never changes data afterwards,
     * so reloading or refreshing is left to the implementer.
     */
    interface EntrustListener {
        fun onApplyRefund(productId: String)
        fun onAuditResult(pass: Boolean, msg: String, entrustPeopleId: String, productId: String)
    }
}
