package com.rendadex.store.entity

import java.io.Serializable

/**
 * 三要素认证发送验证码返回信息键值对
 */
data class BankThreeSmsInfo(
var merchantId: String?,
var returnCode: String?,
var requestId: String?,
var returnMessage: String?,
var success: String?
): Serializable
