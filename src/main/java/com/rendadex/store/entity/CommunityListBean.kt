/*
 * List-row holder for a community activity that, unlike the detail bean, is not Serializable; cost
 * and costTypeId default to zero.
 */
package com.rendadex.store.entity

/**
 * 社区活动列表
 */
class CommunityListBean {
    var cost = 0.0
    var costTypeId = 0
    var effectiveStartTime: String? = null
    var endTime: String? = null
    var poster: String? = null
    var productId: String? = null
    var startTime: String? = null
    var title: String? = null

}
