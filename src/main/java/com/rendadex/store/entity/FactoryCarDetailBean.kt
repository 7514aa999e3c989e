package com.rendadex.store.entity

import java.math.BigDecimal
import java.util.ArrayList

/**
 * Only count and basisPrice have non-null defaults; every String field may be null until filled.
 */
class FactoryCarDetailBean {
    var amountType: String? = null //车辆类型
    var brand: String? = null //车品牌
    /**
     * The list properties start as empty lists rather than null, so callers can iterate them
     * without a null check.
     */
    var carInnerColor: ArrayList<String> = ArrayList() //内饰颜色
    /**
     * Kept as BigDecimal with a zero default, so it is never null, while guidePrice below stays a
     * nullable String.
     */
    var basisPrice: BigDecimal =BigDecimal.ZERO //本地车市场指导价
    var carModel: String? = null //车系
    var carOuterColor: ArrayList<String> = ArrayList() //外观颜色
    var carImage: ArrayList<String> = ArrayList() //图片
    var effectiveStartTime: String? = null //开始时间
    var factoryAbbreviations: String? = null //厂家缩写
    var brandId: String? = null //厂商品牌ID
    var carSeriesId: String? = null //厂家车型Id
    var carSeries: String? = null //车型（例：领克Ⅳ）
    var carModelId: String? = null //厂家车系id
    var carRemark: String? = null //备注
    var count: Int = 0 //数量
    var snapshotId: String? = null //快照id
    var uid: String? = null //车源信息id
    var tenantId: String? = null //租户id
    var guidePrice: String? = null //传入车商指导价
    var productId: String? = null //产品id
    var carSourceTypeId: String? = null //车源类型id
    var configurationList: ArrayList<FactoryCarConfigBean> = ArrayList() //配置列表
    var carFactoryIllustrate: String? = null
}
