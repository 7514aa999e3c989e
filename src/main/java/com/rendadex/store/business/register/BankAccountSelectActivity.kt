/*
 * Searches for a bank (type 0) or a bank branch (type 1) as the user types, then hands the chosen
 * row back through EventBus and closes. The type comes from the "type" intent extra and picks the
 * title, the lookup path and the event that is posted. Each text change with non-blank trimmed
 * text sends a lookup with that text appended to the path. The results replace the contents of
 * bankList and are pushed to the adapter. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.rendadex.store.business.register

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.SearchBankBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.StatusBarUtil

import app.login.BankSearchAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.binding.SearchBankBinding

import org.greenrobot.eventbus.EventBus

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 开户银行支行选择
 *  type  0：开户银行   1：开户支行
 * */
class BankAccountSelectActivity : BaseAppCompatActivity(), TextWatcher, TextView.OnEditorActionListener {

    /**
     * Created in initData before initView builds the adapter from it; item clicks index into this
     * list by position.
     */
    private var bankList: ArrayList<SearchBankBean>? = null
    private var adapter: BankSearchAdapter? = null
    private lateinit var binding: SearchBankBinding
    /**
     * Falls back to 0 (bank) when the intent carries no "type" extra.
     */
    private var type = 0 // 0：开户银行   1：开户支行

    /**
     * The status bar view is inserted at index 0 so it sits above the inflated content. initData
     * must run before initView and initTitle, because both rely on bankList or type.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        binding = SearchBankBinding.bind(LayoutInflater.from(this).inflate(R.layout.search_bank, null))
        binding.root.addView(StatusBarUtil.createStatusBarView(this, R.color.white), 0)
        setContentView(binding.root)
        initData()
        initView()
        initTitle()
        bindListeners()
    }

    private fun initData() {
        bankList = ArrayList()
        type = intent.getIntExtra("type", 0)
    }

    private fun bindListeners() {
        binding.searchEt.setOnEditorActionListener(this)
        binding.searchEt.addTextChangedListener(this)
        // Setting empty text fires onTextChanged, which hides this icon and the list.
        binding.deleteIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.searchEt.setText("")
            }
        })
    }

    private fun initTitle() {
        findViewById<RelativeLayout>(R.id.head_content).setBackgroundColor(Color.parseColor("#ffffff"))
        findViewById<TextView>(R.id.titleTv).text = if (type == 0) "开户银行" else "开户支行"
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }

    fun initView() {
        adapter = BankSearchAdapter(bankList)
        binding.mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.mRecyclerView.adapter = adapter
        // For type 0 the event "com.select_bank" carries the institution name and code. For type 1
        // the event "com.select_brand_bank" carries the bank name and line number. Any other type
        // posts nothing, but the screen still finishes.
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (type) {
                    0 -> {
                        val event = MessageEvent("com.select_bank")
                        event.msg = bankList?.get(position)?.bankInstitutionsName
                        event.id = bankList?.get(position)?.bankInstitutionsCode
                        EventBus.getDefault().post(event)
                    }

                    1 -> {
                        val event = MessageEvent("com.select_brand_bank")
                        event.msg = bankList?.get(position)?.bankName
                        event.id = bankList?.get(position)?.bankLineNumbers
                        EventBus.getDefault().post(event)
                    }
                }
                finish()
            }
        })
    }

    /**
     * The typed text is appended directly to the path for the current type. For example, type 1
     * with "abc" requests the branch lookup path ending in "abc".
     */
    private fun loadBanks(name: String?) {
        val url: String =
            if (type == 0) "http://api.service.example/api/store/v1/store/select/linkBankCoding/" + name
            else "http://api.service.example/api/store/v1/store/select/linkBankLineNumbers/" + name
        OkGoUtil.get<BaseResponse<List<SearchBankBean>>>(url).execute(object : JsonCallback<BaseResponse<List<SearchBankBean>>>() {

            override fun onError(response: com.lzy.okgo.model.Response<BaseResponse<List<SearchBankBean>>>) {
                ErrorBackUtil.onErrorMsg(response)
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(response: com.lzy.okgo.model.Response<BaseResponse<List<SearchBankBean>>>) {
                val data: List<SearchBankBean>? = response.body().data
                // The list is cleared before the null check, so a response with null data empties
                // the list shown.
                bankList?.clear()
                if (data != null) {
                    bankList?.addAll(data)
                }

                // This only ever reveals the list, and onTextChanged hides it when the text goes
                // blank. An empty result leaves the visibility unchanged.
                if (data != null && data.isNotEmpty() && binding.mRecyclerView.visibility == View.GONE) {
                    binding.mRecyclerView.visibility = View.VISIBLE
                }

                if (bankList != null && adapter != null) {
                    adapter?.setList(bankList!!)
                }
                adapter?.notifyDataSetChanged()
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {}

    /**
     * Pairs with the register call in onCreate so the bus no longer holds this activity after it
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Results load from onTextChanged. Here the search key only hides the keyboard and is consumed
     * by returning true.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideSoftInput()
            val cardNo = binding.searchEt.text.toString()
            if (!TextUtils.isEmpty(cardNo.trim())) {
            }
            return true
        }
        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    /**
     * This reads the field itself rather than s and fires one request per change with non-blank
     * text. Typing "abc" sends lookups for "a", "ab" and "abc".
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val searchBank: String = binding.searchEt.text.toString().trim()
        if (TextUtils.isEmpty(searchBank)) {
            //清空编辑框图标
            binding.deleteIv.visibility = View.GONE
            binding.mRecyclerView.visibility = View.GONE
        } else {
            //设置清空编辑框图标
            binding.deleteIv.visibility = View.VISIBLE
            // 请求列表
            loadBanks(searchBank)
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
