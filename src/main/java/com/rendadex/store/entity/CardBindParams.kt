package com.rendadex.store.entity

import java.io.Serializable

/**
 * 银行卡绑定请求参数
 */
data class CardBindParams(
var cardName: String?,
var cardNo: String?,
var cardtYpe: String?,
var crdExpDat: String?,
var cvn2: String?,
var idNumber: String?,
var logo: String?,
var mobile: String?,
var realName: String?
): Serializable
