/*
 * Lets the user pick a nearby place on a map and sends it as a chat location message with a
 * screenshot of the map. The flow is: the map locates the device and centers there, then a
 * distance-sorted place search around the map center fills the list and preselects the first
 * entry. Tapping an entry recenters the map on it. On send, the map is captured to a PNG, upload
 * credentials are fetched, and the file is uploaded. A main-thread Handler then posts a sticky
 * event with the uploaded path and the selected place, and the screen closes.
 */
package com.rendadex.store.business.qianji.chat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Interpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.animation.Animation
import com.amap.api.maps.model.animation.TranslateAnimation
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.store.R
import com.rendadex.store.app.StoreApplication
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.ChatMapMessage
import com.rendadex.store.entity.LocationData
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.OSSBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback

import com.lzy.okgo.model.Response
import com.rendadex.store.net.OkGoUtil

import app.chat.conversation.AddressAdapter
import app.dialog.ProgressDialogUtils
import app.common.util.DateUtils
import app.common.util.KeyboardWatcher

import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_friend_location.*

import org.greenrobot.eventbus.EventBus

/**
 * 地图选点，截图上传后发送位置消息
 */
class FriendLocationActivity : BaseAppCompatActivity(), LocationSource, AMapLocationListener,
        GeocodeSearch.OnGeocodeSearchListener,
        PoiSearch.OnPoiSearchListener {

    /**
     * Assigned in onCreate from the MapView before initMap runs, so every later method can use it
     * without a null check.
     */
    private lateinit var aMap: AMap

    /**
     * The coordinate that reverse geocoding and the place search center on. It is set from the
     * first location fix and then from each finished camera move.
     */
    private var centerPoint: LatLonPoint? = null
    private var mGaoDeLocationClient: AMapLocationClient? = null
    private var mGaoDeLocationOption: AMapLocationClientOption? = null
    /**
     * Supplied by the map through activate and cleared in deactivate; location fixes are forwarded
     * to it only while it is set.
     */
    private var mListener: LocationSource.OnLocationChangedListener? = null
    private var geocoderSearch: GeocodeSearch? = null
    /**
     * Created once the map has loaded and pinned to the screen center, so it marks whatever point
     * the camera is over.
     */
    private var centerMarker: Marker? = null// 中间标记
    private var poiQuery: PoiSearch.Query? = null
    private var poiAdapter: AddressAdapter? = null
    private var keyWord: String? = null
    /**
     * The same list instance is handed to the adapter, so clearing or filling it and then calling
     * notifyDataSetChanged is enough to redraw the list.
     */
    private var poiItems: ArrayList<PoiItem> = arrayListOf()
    /**
     * Set when a list entry is tapped. The next finished camera move then skips the lookup and the
     * new search and resets the flag, so the list the user picked from stays in place.
     */
    private var itemSelected: Boolean = false
    /**
     * Set by searchPois and cleared after each finished camera move; while it is set, a camera
     * move skips the reverse lookup and the marker hop.
     */
    private var needResearch: Boolean = false
    //选中的定位信息对象
    private var selectedBean: LocationData? = null
    // 选中定位信息POI对象
    private var mSelectedPoiItem: PoiItem? = null

    //OSS图片桶对象
    private var tokenBean: OSSBean? = null
    /**
     * Built only after the credential request succeeds and used only by uploadMapCover, which is
     * called from that same success callback.
     */
    private var oss: OSS? = null

    /**
     * The map calls this once setMyLocationEnabled(true) is in effect. The client is created only
     * on the first call, so repeated activations reuse it.
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        mListener = listener
        if (mGaoDeLocationClient == null) {
            mGaoDeLocationClient = AMapLocationClient(this)
            mGaoDeLocationOption = AMapLocationClientOption()
            mGaoDeLocationClient?.setLocationListener(this)
            // Once mode delivers a single fix, so onLocationChanged centers the map just once
            // instead of pulling it back on every update.
            mGaoDeLocationOption?.isOnceLocation = true
            mGaoDeLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            mGaoDeLocationClient?.setLocationOption(mGaoDeLocationOption)
            //启动定位
            mGaoDeLocationClient?.startLocation()
        }
    }

    /**
     * The client is nulled here so that a later activate builds a fresh one.
     */
    override fun deactivate() {
        mListener = null
        if (mGaoDeLocationClient != null) {
            mGaoDeLocationClient?.stopLocation()
            mGaoDeLocationClient?.onDestroy()
        }
        mGaoDeLocationClient = null
    }

    /**
     * 逆地理编码回调
     */
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // Any code other than success is shown to the user as raw text. A success whose result
        // lacks a formatted address does nothing.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result?.regeocodeAddress != null && result.regeocodeAddress.formatAddress != null) {
                onAddressResolved()
            }
        } else {
            Toast.makeText(this, "error code is $rCode", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 初始化地图：定位样式、定位源、控件及镜头监听
     */
    private fun initMap() {
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_my_location))
        myLocationStyle.anchor(0.5f, 0.5f)
        // Type 1 is the SDK's locate-once style. The transparent stroke and fill hide the accuracy
        // circle, so only the icon is drawn.
        myLocationStyle.myLocationType(1)
        myLocationStyle.strokeColor(Color.TRANSPARENT)
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.strokeWidth(1f)
        aMap.setMyLocationStyle(myLocationStyle)
        // Registering this activity as the location source is what makes the map call activate and
        // deactivate.
        aMap.setLocationSource(this)
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings.isMyLocationButtonEnabled = true
        aMap.setMyLocationEnabled(true)
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {
            }

            // Trace for a plain drag with both flags false: the address lookup runs and the marker
            // hops, centerPoint becomes the new target, and searchPois("") lists places around it.
            // After a list tap, itemSelected is true, so only centerPoint is updated and the flag
            // resets.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                if (!itemSelected && !needResearch) {
                    executeAddressLookup()
                    animateCenterMarker()
                }
                val lat = cameraPosition.target.latitude
                val lon = cameraPosition.target.longitude
                // Updated after the lookup call above, so executeAddressLookup still sees the
                // previous center when it runs.
                centerPoint = LatLonPoint(lat, lon)
                needResearch = false
                if (!itemSelected) {
                    searchPois("")
                }
                itemSelected = false
            }
        })
        // Deferred until the map has loaded, because converting the camera target to screen pixels
        // needs a laid-out map.
        aMap.setOnMapLoadedListener { addMarkerInScreenCenter() }
    }

    /**
     * setPositionByPixels fixes the marker at screen pixels rather than at a coordinate, so it
     * stays in the middle while the map pans underneath.
     */
    private fun addMarkerInScreenCenter() {
        val latLng = aMap.cameraPosition.target
        val screenPosition = aMap.projection.toScreenLocation(latLng)
        centerMarker = aMap.addMarker(MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_location_icon)))
        centerMarker?.setPositionByPixels(screenPosition.x, screenPosition.y)
        centerMarker?.zIndex = 1f
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 125 dp at density
     * 3.0 gives 375.5, which becomes 375.
     */
    private fun dpToPx(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Clears the search box and starts an asynchronous reverse geocode within 200 meters of
     * centerPoint. The answer arrives in onRegeocodeSearched, and nothing is sent when there is no
     * center yet.
     */
    fun executeAddressLookup() {
        et_friend_location_input.setText("")
        if (centerPoint != null) {
            val query = RegeocodeQuery(centerPoint, 200f, GeocodeSearch.AMAP)
            geocoderSearch?.getFromLocationAsyn(query)
        }
    }

    private fun onAddressResolved() {

    }

    /**
     * MapView.onCreate must receive the saved state before mapView.map is read. Every other
     * lifecycle callback below forwards to the MapView in the same way.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friend_location)
        mapView.onCreate(savedInstanceState)
        aMap = mapView.map
        initMap()
        initPoiList()
        et_friend_location_input.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                KeyboardWatcher.observe(this@FriendLocationActivity, object : KeyboardWatcher.KeyboardListener {
                    override fun onKeyboardShown() {
                    }

                    override fun onKeyboardHidden() {
                    }
                })
            }
        })
    }

    /**
     * Only a fix with error code 0 is used. It is passed to the map listener to draw the position
     * icon, becomes centerPoint, and moves the camera to zoom 16. That camera move then triggers
     * the first place search through onCameraChangeFinish.
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation.errorCode == 0) {
                mListener?.onLocationChanged(amapLocation)
                val location = LatLng(amapLocation.latitude, amapLocation.longitude)
                centerPoint = LatLonPoint(location.latitude, location.longitude)
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16f))
                needResearch = false
                et_friend_location_input.setText("")
                LocationData(amapLocation.latitude, amapLocation.longitude, amapLocation.address, "")
            } else {
                ToastUtils.showShort("定位失败," + amapLocation.errorCode + ": " + amapLocation.errorInfo)
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        //按钮点击
        val id = v?.id
        when (id) {
            R.id.backLayout -> {//返回
                finish()
            }
            // A place with coordinates exists once a list entry is tapped or once showPoiResults
            // has preselected the first result; until then sending only shows a toast.
            R.id.sendTv -> {
                if (mSelectedPoiItem?.latLonPoint != null) {
                    takeScreenShot()
                } else {
                    ToastUtils.showShort("无搜索结果")
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    /**
     * The location client is destroyed here as well, because deactivate may not have run before
     * the activity ends.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        if (null != mGaoDeLocationClient) {
            mGaoDeLocationClient?.onDestroy()
        }
    }

    /**
     * 初始化OSS上传
     */
    private fun initOSS(mapUrl: String?) {
        // The progress dialog started here is stopped either in onError or by the Handler after
        // the upload finishes, so every path through the upload ends it.
        ProgressDialogUtils.startProgress()
        OkGoUtil.get<BaseResponse<OSSBean>>("https://store-api.example/api/file/v1/oss/upload-token?businessCode=zero")
                .execute(object : JsonCallback<BaseResponse<OSSBean>>() {
                    override fun onError(response: Response<BaseResponse<OSSBean>>) {
                        ProgressDialogUtils.stopProgress()
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    // Builds an OSS client from the temporary key, secret and security token
                    // returned by the server. The client uses 15 000 ms connection and socket
                    // timeouts, at most 10 parallel requests and 2 retries, and then starts the
                    // upload of the saved screenshot.
                    override fun onSuccess(response: Response<BaseResponse<OSSBean>>) {
                        tokenBean = response.body().data
                        val credentialProvider = OSSStsTokenCredentialProvider(tokenBean?.accessKeyId,
                                tokenBean?.accessKeySecret,
                                tokenBean?.securityToken)
                        val confi = ClientConfiguration()
                        //设置参数
                        // 连接超时15秒
                        confi.connectionTimeout = 15 * 1000
                        // socket超时15秒
                        confi.socketTimeout = 15 * 1000

                        // 最大并发请求数
                        confi.maxConcurrentRequest = 10
                        // 失败后最大重试次数
                        confi.maxErrorRetry = 2
                        oss = OSSClient(StoreApplication.instance().applicationContext, tokenBean?.endpoint, credentialProvider, confi)

                        //上传
                        mapUrl?.let { uploadMapCover(it) }
                    }
                })
    }

    /**
     * 初始化poi列表
     */
    private fun initPoiList() {
        // Wires the back and send buttons, the list with its tap handling, the keyboard search
        // action and the geocoder listener.
        setOnClickListener(backLayout)
        setOnClickListener(sendTv)
        rv_friend_location_data.layoutManager = LinearLayoutManager(mContext)
        poiAdapter = AddressAdapter(mContext, poiItems, null, object : AddressAdapter.AddressSelectListener {
            override fun onAddressSelected(itemIndex: Int) {
                // The index refers to poiItems, the list shared with the adapter, so the tapped
                // entry becomes the place that will be sent.
                mSelectedPoiItem = poiItems[itemIndex]
                val selectLatitude = mSelectedPoiItem?.latLonPoint?.latitude
                val selectLongitude = mSelectedPoiItem?.latLonPoint?.longitude
                val selectLatLing = if (selectLatitude != null && selectLongitude != null) {
                    LatLng(selectLatitude, selectLongitude)
                } else {
                    null
                }
                var selectedData: LocationData? = null
                if (selectLatLing != null) {
                    val title = mSelectedPoiItem?.title
                    if (title != null) {
                        selectedData = LocationData(selectLatLing.latitude, selectLatLing.longitude,
                                title, "")
                    }
                }
                selectedBean = selectedData
                // Must be set before the camera move below, because that move ends in
                // onCameraChangeFinish, which reads this flag to skip the reload.
                itemSelected = true
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(selectLatLing, 16f))
            }
        })
        rv_friend_location_data.adapter = poiAdapter
        // Either the keyboard's search action or an Enter key event starts a keyword search around
        // centerPoint. Returning false leaves the event unconsumed.
        et_friend_location_input.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                            && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                val str = et_friend_location_input.text.toString().trim()
                searchPois(str)
            }
            false
        }
        // Created before any camera move can finish, so executeAddressLookup has a geocoder to
        // call.
        geocoderSearch = GeocodeSearch(this)
        geocoderSearch?.setOnGeocodeSearchListener(this)
        resetSoftInput(et_friend_location_input)
    }

    /**
     * 开始搜索
     */
    private fun searchPois(text: String) {
        // Marks a search as running and empties the visible list right away, so old entries are
        // not shown while the asynchronous result is pending.
        resetSoftInput(et_friend_location_input)
        needResearch = true
        keyWord = text
        poiItems.clear()
        poiAdapter?.notifyDataSetChanged()
        // A new Query object replaces poiQuery on each call; onPoiSearched compares against it to
        // drop results from earlier searches. The second argument restricts the search to the
        // listed category codes.
        poiQuery = PoiSearch.Query(keyWord, "010000|020000|030000|050000|060000|070000|080000|090000|100000|110000|120000|130000|140000|150000|160000|170000|180000|190000", "")
        // keyWord表示搜索字符串，
        // 第二个参数表示poi搜索类型
        poiQuery?.isDistanceSort = true
        // Only the first page of 20 places is requested, sorted by distance from the search
        // center.
        poiQuery?.pageSize = 20
        poiQuery?.pageNum = 0
        val poiSearch = PoiSearch(this, poiQuery)
        poiSearch.setOnPoiSearchListener(this)
        val point = centerPoint
        if (point != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLng(LatLng(point.latitude, point.longitude)))
            // Searches within 20 000 meters of centerPoint. Without a center, the query runs with
            // no bound.
            poiSearch.bound = PoiSearch.SearchBound(centerPoint, 20000, true)
        }
        poiSearch.searchPOIAsyn()
    }

    /**
     * 重置输入法状态
     */
    private fun resetSoftInput(view: View) {
        // Showing and then hiding against the view's window leaves the keyboard closed.
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The returned fraction rises from 0 to 0.5 and falls back to 0. For example, 0.25 gives 0.5 −
     * 2·0.25·0.25 = 0.375, 0.5 gives 0.5, 0.75 gives 0.5 − √(0.25·0.75) ≈ 0.067, and 1.0 gives 0.5
     * − √(0.5·0.5) = 0. Used with the translate below, the marker hops up and lands where it
     * started.
     */
    class EaseInOutInterpolator : Interpolator {
        override fun getInterpolation(input: Float): Float {
            return if (input <= 0.5) {
                (0.5 - 2 * (0.5 - input) * (0.5 - input)).toFloat()
            } else {
                (0.5 - Math.sqrt((input - 0.5f).toDouble() * (1.5f - input))).toFloat()
            }
        }

        /**
         * A single shared instance, since the interpolator holds no state.
         */
        companion object {
            val instance = EaseInOutInterpolator()
        }
    }

    /**
     * 基于y轴，将marker垂直抬起
     */
    fun animateCenterMarker() {
        // The target is 125 dp above the marker on screen, converted back to a map coordinate.
        // With the interpolator peaking at 0.5, the marker rises about 62 dp over 600 ms and
        // returns.
        centerMarker?.let {
            val latLng = it.position
            val screenPosition = aMap.projection.toScreenLocation(latLng)
            screenPosition.y -= dpToPx(this, 125f)
            val target = aMap.projection.fromScreenLocation(screenPosition)
            val animation: Animation = TranslateAnimation(target)
            animation.setInterpolator(EaseInOutInterpolator.instance)
            animation.setDuration(600)
            it.setAnimation(animation)
            it.startAnimation()
        }
    }

    /**
     * 显示搜索的结果
     */
    private fun showPoiResults(poiData: List<PoiItem>) {
        // Replaces the shared list with the new results and preselects the first, which is the
        // nearest because the query sorts by distance. onPoiSearched calls this only when the
        // result list is non-empty.
        poiItems.clear()
        poiItems.addAll(poiData)
        val selectedModel = poiItems[0]
        mSelectedPoiItem = selectedModel
        poiAdapter?.selected = selectedModel
        poiAdapter?.notifyDataSetChanged()
    }

    /**
     * 地图界面截图
     */
    private fun takeScreenShot() {
        // The capture is asynchronous. The two-argument callback gets the bitmap and a status in
        // which a nonzero value means the map had finished drawing.
        aMap.getMapScreenShot(object : AMap.OnMapScreenShotListener {
            override fun onMapScreenShot(bitmap: Bitmap?) {
            }

            override fun onMapScreenShot(bitmap: Bitmap?, status: Int) {
                val df = SimpleDateFormat("yyyyMMddHHmmss")// 设置日期格式
                // A missing bitmap ends the send without starting the upload, so no progress
                // dialog is shown in that case.
                if (bitmap == null) {
                    return
                }
                try {
                    val appContext = mContext.filesDir
                    // Saved in the app's private files directory as zero_ followed by a
                    // yyyyMMddHHmmss timestamp and .png.
                    val file = appContext.path + "/zero_" + df.format(Date()) + "" + ".png"
                    val fos = FileOutputStream(file)
                    // PNG ignores the quality value of 100. The returned flag decides below
                    // whether the upload starts.
                    val isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    try {
                        fos.flush()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    try {
                        fos.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    val buffer = StringBuffer()
                    // The upload chain starts only after the file has been written and closed.
                    if (isSuccess) {
                        buffer.append("截屏成功 ")
                        initOSS(file)
                    } else {
                        buffer.append("截屏失败 ")
                    }
                    if (status != 0) {
                        buffer.append("地图渲染完成，截屏无网格")
                    } else {
                        buffer.append("地图未渲染完成，截屏有网格")
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * 上传到OSS服务器
     */
    private fun uploadMapCover(fileUrl: String) {
        //上传图片
        val type = "mapCover"
        // The object key has the form dir/mapCover/date/millis. For example, a dir of chat gives
        // chat/mapCover/<date>/<millis>; the millisecond suffix keeps two sends on the same day
        // apart.
        val fileName = "${tokenBean?.dir}/$type/${DateUtils.currentDate()}/${System.currentTimeMillis()}"
        val put = PutObjectRequest(tokenBean?.bucketName, fileName, fileUrl)
        // The upload completes on a callback thread, so both outcomes are handed to the Handler as
        // message codes 1 and 2 instead of touching views or finishing here.
        oss?.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                Log.d("PutObject", "UploadSuccess")
                Log.d("ETag", result.eTag)
                Log.d("RequestId", result.requestId)

                //上传返回路容
                mapPath = "https://files.example/" + fileName
                val message = Message()
                message.what = 1
                handler.sendMessage(message)
            }

            // Code 2 reaches the Handler before the logging below, so the toast does not depend on
            // which exception came back.
            override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                val message = Message()
                message.what = 2
                handler.sendMessage(message)
                // 请求异常
                clientExcepion?.printStackTrace()
                // These fields are read only when a serviceException is present.
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.errorCode)
                    Log.e("RequestId", serviceException.requestId)
                    Log.e("HostId", serviceException.hostId)
                    Log.e("RawMessage", serviceException.rawMessage)
                }
            }
        })
    }

    /**
     * 地图截图上传后的路径
     */
    private var mapPath: String? = null

    /**
     * Handler() with no Looper argument binds to the thread that creates it. As a field
     * initializer it is created with the activity on the main thread, so handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            ProgressDialogUtils.stopProgress()
            when (msg.what) {
                // Code 1 means the upload succeeded and mapPath is set. The message takes that
                // path and the selected place's title, snippet and coordinates.
                1 -> {//接口返回上传成功消息
                    //保存数据
                    val saveData = ChatMapMessage()
                    saveData.path = mapPath
                    saveData.name = mSelectedPoiItem?.title
                    saveData.address = mSelectedPoiItem?.snippet
                    saveData.lat = mSelectedPoiItem?.latLonPoint?.latitude!!
                    saveData.lng = mSelectedPoiItem?.latLonPoint?.longitude!!
                    val saveEvent = MessageEvent("com.send_map", saveData)
                    // Posted as sticky so that a subscriber registering after this screen finishes
                    // still receives the location message; the string is the key subscribers match
                    // on.
                    EventBus.getDefault().postSticky(saveEvent)
                    finish()
                }
                // Code 2 means the upload failed. The progress dialog is already stopped above,
                // and the screen stays open so the user can try again.
                2 ->//接口返回异常
                    ToastUtils.showShort("网络连接异常")
            }
        }
    }

    /**
     * Non-success codes are ignored silently. A success with no result or no query shows the
     * no-results toast.
     */
    override fun onPoiSearched(result: PoiResult?, code: Int) {
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.query != null) {
                // Results whose query is not the current poiQuery belong to a search that has
                // since been replaced, and they are dropped.
                if (result!!.query == poiQuery) {// 是否是同一条
                    val poiItems = result.pois
                    if (poiItems?.size!! > 0) {
                        showPoiResults(poiItems)
                    } else {
                        Toast.makeText(this, "无搜索结果", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                Toast.makeText(this, "无搜索结果", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {
    }

    override fun onGeocodeSearched(p0: GeocodeResult?, p1: Int) {
    }


}
