/*
 * Shows one location on an AMap map view and can hand it to an installed navigation app. onCreate
 * sets the layout, and initMap reads the coordinates and labels from the intent, moves the camera
 * there and drops a marker. The lifecycle overrides pass each event on to the map view. The route
 * button opens a bottom dialog whose rows are handled in onClick: each row checks that the target
 * app's package is installed and then launches it by URI, and the Baidu row first converts the
 * coordinates with toBaiduCoords.
 */
package com.rendadex.store.business.map

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import kotlinx.android.synthetic.main.activity_map.*

class MapActivity: BaseAppCompatActivity() {

    // 地图
    private var aMap: AMap? = null

    // Coordinates read from the intent. They stay 0.0 when the extras are missing, which puts the
    // camera and marker at latitude 0, longitude 0.
    private var lng: Double = 0.0
    private var lat: Double = 0.0
    // address becomes the destination name in both navigation URIs, and info becomes the content
    // text in the Baidu URI.
    private var address: String? = null
    private var info: String? = null

    // Assigned in showNavigationDialog. The dismiss branches in onClick are reached only from
    // views inside that dialog, so it is set by the time they run.
    private lateinit var dialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        initMap(savedInstanceState)
        bindClickListeners()
    }

    fun initMap(savedInstanceState: Bundle?) {
        mMapView.onCreate(savedInstanceState) // 重要：在 Activity 中调用 onCreate 方法，对地图进行初始化
        // Read only after the map view's onCreate; it is kept nullable, so every later use goes
        // through safe calls.
        aMap = mMapView.map

        // 缩放控件
        val uiSettings = aMap?.uiSettings
        uiSettings?.isZoomControlsEnabled = true

        // The caller passes the extras "lng", "lat", "adr" and "info"; missing doubles fall back
        // to 0.0 and missing strings to null.
        lng = intent.getDoubleExtra("lng", 0.0)
        lat = intent.getDoubleExtra("lat", 0.0)
        address = intent.getStringExtra("adr")
        info = intent.getStringExtra("info")
        
        val latLonPoint = LatLonPoint(lat, lng)
        // Animates to the point at zoom level 16; toLatLng only copies latitude and longitude into
        // the map's LatLng type.
        aMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(latLonPoint), 16f))

        //定义了一个MarkerOptions对象
        val centerLatLng = LatLng(lat, lng)
        val markerOptions = MarkerOptions()
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_marker))
        markerOptions.position(centerLatLng)
        markerOptions.visible(true)
        markerOptions.draggable(false)
        // The marker cannot be dragged, so it stays on the passed point, and its info window opens
        // straight away.
        aMap?.addMarker(markerOptions)?.showInfoWindow()

        // The route button is hidden when either text is null or empty, because both feed the
        // navigation URIs; the labels then keep whatever the layout defines.
        if (TextUtils.isEmpty(info) || TextUtils.isEmpty(address)){
            routeIv.visibility = View.GONE
        }else {
            nameTv.text = address
            addressTv.text = info
        }
    }

    fun bindClickListeners() {
        // Back and route use the activity itself as the listener, and onClick dispatches them by
        // view id.
        setOnClickListener(backIv)
        setOnClickListener(routeIv)
    }

    // Each lifecycle override calls the superclass first and then forwards the same event to the
    // map view, so the map follows the activity's state.
    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapView.onDestroy()
    }

    /**
     * 坐标转换
     */
    fun toLatLng(latLonPoint:LatLonPoint): LatLng {
        return LatLng(latLonPoint.latitude, latLonPoint.longitude)
    }

    /**
     * 判断app是否已安装
     */
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        // Lists every installed package with flags 0, collects their names, and does a linear
        // search for the given name; an empty result returns false.
        val packageManager = context.packageManager
        val packages = packageManager.getInstalledPackages(0)
        val packageNames = ArrayList<String>()

        packages?.forEach {
            packageNames.add(it.packageName)
        }
        return packageNames.contains(packageName)
    }

    @SuppressLint("InflateParams")
    fun showNavigationDialog() {
        // A new dialog is built on each tap of the route button, and the field then points to the
        // newest one.
        dialog = Dialog(mContext, R.style.MapNavigationDialog)
        val view = View.inflate(mContext, R.layout.dialog_map_address, null)
        val gaodeLayout = view.findViewById<LinearLayout>(R.id.gaodeLayout)
        val baiduLayout = view.findViewById<LinearLayout>(R.id.baiduLayout)
        val cancelButton = view.findViewById<TextView>(R.id.cancelButton)
        gaodeLayout.setOnClickListener(this)
        baiduLayout.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
        // The !! throws if the dialog has no window. Bottom gravity, zero decor padding and a
        // full-width, wrap-height size make the dialog sit as a sheet along the bottom edge.
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * 坐标转换 高德转换百度
     * 高德坐标转换为百度坐标
     *
     * @param lng 经度
     * @param lat 纬度
     */
    private fun toBaiduCoords(lng: Double, lat: Double): DoubleArray {
        // Takes the radius and angle of the point (lng, lat), nudges each by a small sine or
        // cosine term of the other coordinate, converts back, and adds fixed offsets. Example: lng
        // 0 and lat 0 give z 0 and theta 0.000003, so the result is [0.0065, 0.006]. The result
        // puts longitude first.
        val x_pi = 3.14159265358979324 * 3000.0 / 180.0
        val z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * x_pi)
        val theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * x_pi)
        val bd_Lng = z * Math.cos(theta) + 0.0065
        val bd_Lat = z * Math.sin(theta) + 0.006
        return doubleArrayOf(bd_Lng, bd_Lat)
    }

    /**
     * 单项点击
     */
    override fun onClick(v: View?) {
        // A null view matches no branch, so nothing happens.
        when (v?.id) {
            R.id.backIv -> finish()
            R.id.routeIv -> showNavigationDialog()
            R.id.cancelButton -> dialog.dismiss()
            R.id.gaodeLayout -> {  // 调用高德模块
                dialog.dismiss()
                // Closes the dialog first, then launches only if the package is installed. The URI
                // carries the address as the destination name and the unconverted lat and lng, and
                // the intent is pinned to that package.
                val isGaodeMap = isPackageInstalled(this, "com.autonavi.minimap")
                if (isGaodeMap) {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse("amapuri://route/plan/?dname=" + "$address&dlat=$lat&dlon=$lng" + "&dev=0&t=0"))
                    intent.addCategory("android.intent.category.DEFAULT")
                    intent.setPackage("com.autonavi.minimap")
                    startActivity(intent)
                } else {
                    ToastUtils.showShort("未安装高德地图")
                }
            }
            R.id.baiduLayout -> {  // 调用百度模块
                dialog.dismiss()
                val isBaiduMap = isPackageInstalled(this, "com.baidu.BaiduMap")
                if (isBaiduMap) {
                    // The Baidu URI takes latitude first and then longitude, so index 1 of the
                    // converted array goes before index 0.
                    val latLng = toBaiduCoords(lng, lat)
                    val mLng = latLng[0]
                    val mLat = latLng[1]

                    Log.e("haha", "mLng = $mLng"+"mLat = $mLat"+ "Lng = $lng"+"lat = $lat")
                    // Has no explicit action or package, only the URI as data, for the system to
                    // resolve.
                    val intent = Intent()
                    intent.data = Uri.parse("baidumap://map/marker?location=$mLat,$mLng&title=$address&content=$info&traffic=on")
                    startActivity(intent)
                } else {
                    ToastUtils.showShort("未安装百度地图")
                }
            }
        }
    }
}
