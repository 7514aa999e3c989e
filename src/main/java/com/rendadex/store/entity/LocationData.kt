/*
 * Serializable value holding lat and lng, a title and an optional image URL.
 */
package com.rendadex.store.entity

import java.io.Serializable

data class LocationData(
    var lat: Double,
    var lng: Double,
    var title : String,
    var imgUrl : String?,
) : Serializable
