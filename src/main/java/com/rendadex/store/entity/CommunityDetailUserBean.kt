/*
 * Serializable user record nested in community detail beans; text fields are nullable and
 * focusStatus defaults to 0.
 */
package com.rendadex.store.entity

import java.io.Serializable

/**
 * 社区详情activityPublisher
 */
class CommunityDetailUserBean : Serializable {

    var uid: String? = null
    var nickName: String? = null
    var head: String? = null
    var joinTime: String? = null
    var focusStatus: Int = 0
}
