/*
 * Serializable image URL plus supplement text, nested in community detail beans.
 */
package com.rendadex.store.entity

import java.io.Serializable

/**
 * 实体类--社区活动补充图片
 */
class CommunityPicBean : Serializable {
    var imageUrl: String? = null
    var supplement: String? = null
}
