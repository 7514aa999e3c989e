/*
 * Lists colleagues with name and phone, marks some rows with an own-user label, and offers removal
 * on others. A delete tap opens a confirmation dialog. Confirming sends a delete request by uid,
 * and on success the colleague is dropped from the shared data list and the whole list is redrawn.
 * A progress dialog covers the request from its start until either callback.
 */
package app.mine

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogUtils
import com.rendadex.store.R
import com.rendadex.store.entity.ColleagueBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.blankj.utilcode.util.ClickUtils
import com.lzy.okgo.model.Response
import java.util.ArrayList

/**
 * 同事dapter
 */
class ColleagueAdapter(private var mContext: Context, private var data: ArrayList<ColleagueBean>) :
    RecyclerView.Adapter<ColleagueAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_colleague_layout, parent, false)
        // Listeners are attached once per holder here rather than in onBindViewHolder, so they
        // must look up the position at click time.
        val holder = ViewHolder(view)
        view.setOnClickListener(NoOpClickListener())
        holder.imgDelete.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                ConfirmDialog(mContext, "确定要移除吗？", object : ConfirmDialog.OnConfirmListener {
                    override fun onConfirm() {
                        // layoutPosition is read only when the dialog is confirmed, so a recycled
                        // holder removes the row it currently shows.
                        removeColleague(data[holder.layoutPosition])
                    }
                }).show()
            }
        })
        return holder
    }

    private fun removeColleague(colleague: ColleagueBean) {
        // The progress dialog is started before the request and stopped in both callbacks. Any
        // change here has to keep that pairing consistent.
        ProgressDialogUtils.startProgress()
        // 删除用户
        OkGoUtil.delete<BaseResponse<String?>>("https://api.example/api/store/v1/store/removeUser/" + colleague.uid)
            .execute(object : JsonCallback<BaseResponse<String?>>() {

                override fun onError(response: Response<BaseResponse<String?>>) {
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<String?>>) {
                    ProgressDialogUtils.stopProgress()
                    // Removal is by object rather than by index, so positions that shifted while
                    // the request ran do not matter. The list is then fully redrawn.
                    data.remove(colleague)
                    notifyDataSetChanged()
                }
            })

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.tvName.setText(item.nickName)
        // With isSelf 0 the own-user label is hidden. Delete shows by default, is hidden for
        // BINDING, shows for CREATE, and stays shown for any other type.
        if (item.isSelf == 0) {
            holder.imgIsMy.visibility = View.GONE
            holder.imgDelete.visibility = View.VISIBLE
            when (item.type) {
                "BINDING" -> holder.imgDelete.visibility = View.GONE
                "CREATE" -> holder.imgDelete.visibility = View.VISIBLE
            }
        } else {
            // Any nonzero isSelf shows the label and never offers delete. Both views are set on
            // every bind because holders are reused.
            holder.imgIsMy.visibility = View.VISIBLE
            holder.imgDelete.visibility = View.GONE
        }
        holder.textPhone.setText(item.mobile)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Views are looked up once, when the holder is created.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.item_colleague_my)
        val imgIsMy: TextView = itemView.findViewById(R.id.item_colleague_is_my)
        val textPhone: TextView = itemView.findViewById(R.id.item_colleague_phone)
        val imgDelete: ImageView = itemView.findViewById(R.id.item_colleague_delete)
    }

    class NoOpClickListener : ClickUtils.OnDebouncingClickListener() {
        // Consumes clicks on the item itself without any action
        override fun onDebouncingClick(v: View?) {

        }
    }

}
