/*
 * Holds a community release submission as a mutable serializable form. Type and cost type start at
 * 1, the times start at 0 and every other field starts null.
 */
package com.rendadex.store.entity

import java.io.Serializable

class SubmitReleaseCommunityBean : Serializable {
    var typeId: Int = 1 //类型

    var costTypeId: Int = 1 //费用类型

    /**
     * Cost is kept as text, apart from the numeric cost type above it.
     */
    var cost: String? = null // 费用

    /**
     * 聚集地点-区
     */
    var gatherProvinceId: String? = null

    /**
     * 聚集地点-街道
     */
    var gatherCityId: String? = null

    /**
     * 聚集地点-详细地址
     */
    var gatherDetailAddress: String? = null

    //开始时间和结束时间
    var startTime: Long = 0
    /**
     * Both times default to 0. Nothing here checks that the end comes after the start.
     */
    var endTime: Long = 0


    /**
     * 公告配图
     */
    var supplementPicList: MutableList<CommunityPicBean>? = null
    var title: String? = null //标题

    /**
     * 省
     */
    var provinceId: String? = null

    /**
     * 市
     */
    var cityId: String? = null

    /**
     * 详细地址
     */
    var detailAddress: String? = null

    /**
     * 小区海报
     */
    var poster: String? = null
    var detail //详情
            : String? = null
}
