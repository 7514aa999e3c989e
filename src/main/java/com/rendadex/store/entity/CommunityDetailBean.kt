/*
 * Serializable, mutable holder for one community activity's full details. It nests other
 * serializable beans: a publisher, the heads of joined users and supplement pictures. The whole
 * object graph can therefore be serialized together.
 */
package com.rendadex.store.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * 社区活动详情
 *
 */
class CommunityDetailBean : Serializable {
    //活动主办方
    var activityPublisher: CommunityDetailUserBean? = null
    var city: String? = null
    var cityId: String? = null

    //活动费用
    var cost = 0.0
    //活动费用类型
    var costTypeId: Int = 1
    var detail: String? = null

    var detailAddress: String? = null
    var endTime: String? = null

    /**
     * Plain Int that starts at 0 rather than null.
     */
    var focusStatus: Int = 0

    var gatherCity: String? = null
    var gatherCityId: String? = null
    var gatherDetailAddress: String? = null

    var gatherProvince: String? = null
    var gatherProvinceId: String? = null

    var groupChatId: String? = null
    //参与状态
    var joinStatus = 0

    /**
     * Starts as an empty java.util.ArrayList, so it is non-null until reassigned and can be
     * iterated without null checks.
     */
    var joinedUserHeadList = ArrayList<CommunityDetailUserBean>()

    var poster: String? = null
    var productId: String? = null
    var province: String? = null

    var provinceId: String? = null
    var shareUrl: String? = null

    var startTime: String? = null
    //补充图片
    var supplementPicList = ArrayList<CommunityPicBean>()
    var title: String? = null

    //活动分类
    var typeId = 1

}
