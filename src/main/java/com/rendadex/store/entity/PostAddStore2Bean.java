package com.rendadex.store.entity;

/**
 * Request body to create or edit a store. Fields marked 编辑必传 must be set when editing. The boxed
 * types stay null so that unset fields can be left out.
 */
public class PostAddStore2Bean {

    // 店铺头像
    public String headSculpture;
    // 店铺封面图
    public String photograph;
    // 店铺名称
    public String storeName;
    // 店长名称
    public String myName;
    // 店长id
    public Integer myRoleId;
    // 联系电话
    public String landline;
    // 省id
    public Integer provinceId;
    // 省
    public String province;
    // 市id
    public Integer cityId;
    // 市
    public String city;
    // 区
    public String area;
    // 区id
    public Integer areaId;
    // 详细地址
    public String detailaddress;

    //编辑必传
    public Integer bankCodeId;

    public String bankAccountNo;

    public Integer bankNoId;
    //编辑必传
    public String bankCardType;

    public Integer storeTypeId;

    public Integer resourceTypeId;

    //编辑必传
    public Integer latitude;

    //编辑必传
    public Integer longitude;


    // 机构代码证//编辑必传
    public String businessLicense;
    // 代表人手机号
    public String corprateMobile;
    // 店铺客服名称
    public String customerName;
    // 店铺简称
    public String customerShortName;
    // 店铺客服地址
    public String customerAddress;
    // 客服联系方式
    public String operatorMobile;
    // 客服邮箱
    public String operatorEmail;
    // 营业执照有效期开始
    public Integer corprateCertExpiry;
    // 营业执照有效期结束
    public Integer corprateCertExpiryEnd;
    // 法人

    //编辑必传
    public String customerType;

    public String corprateCertType;

    //编辑必传  corprateCertNo
    public String corprateCertNo;

    public String uid;

    //编辑必传
    public String corprateName;

    // 证件有效期客服
    public Integer customerCertExpiry;
    //证件有效期客服结束
    public Integer customerCertExpiryEnd;

    public String policyPublish;

    public String brandLicensing;

    //公共  编辑才有的数据
    public String avatar;
}
