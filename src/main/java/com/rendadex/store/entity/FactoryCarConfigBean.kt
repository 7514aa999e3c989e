/*
 * Serializable holder for one configuration option, its ids and an isCheck selection flag that
 * starts false.
 */
package com.rendadex.store.entity

import java.io.Serializable
import java.math.BigDecimal

/**
 * 实体类-工厂指导价配置
 */
class FactoryCarConfigBean : Serializable {
    var configurationId: String? = null
    var configurationName: String? = null

    var isCheck: Boolean = false
    var productId: String? = null
    var tenantId: String? = null
    var uid: String? = null

    /**
     * Non-null BigDecimal that starts at zero rather than null.
     */
    var configurationPrice: BigDecimal = BigDecimal.ZERO
}
