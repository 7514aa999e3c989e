/*
 * Serializable pair of an image URL and supplement text, both nullable.
 */
package com.rendadex.store.entity

import java.io.Serializable

/**
 * 能玩
 */
class CanPlayPicBean: Serializable {
    var imageUrl: String? = null
    var supplement: String? = null
}
