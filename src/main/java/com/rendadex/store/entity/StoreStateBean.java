/*
 * Holds a store's profile and review state: owner and role, images, bank account details,
 * legal-person and customer-service certificate data, address with coordinates, and the examine
 * type, opinion and request type. Most fields are public, and many also have getter/setter pairs
 * that read and write the same field, so either route sees the same value. isModifyStore works out
 * from type and examineType whether the store counts as edited. Every field is a String, a boxed
 * number or a boolean, so default Java serialization covers the whole object.
 */
package com.rendadex.store.entity;

import java.io.Serializable;

public class StoreStateBean implements Serializable {

    //条件成立 true为显示下一步
    public boolean clueShow;
    /**
     * A plain boolean with no accessor pair, unlike clueShow. It stays false until set.
     */
    public boolean moneyValidation;
    /**
     * smsCode : 11
     * storeId : 0
     * bankAccountNo : 11
     * myRoleId : 10
     * myRole : 店长
     * uid : 10
     * bankNoId : 6
     * bankCardType :
     */

    public String smsCode;
    public String myName;
    public String headSculpture;
    public String photograph;
    public String storeName;
    public String storeId;
    public String bankAccountNo;
    public String myRoleId;
    public String myRole;
    public String businessLicense;
    public String phone;
    public String uid;
    public String bankCardType;
    /**
     * corprateCertExpiry : 1602471699000
     * corprateCertType : 身份证
     * bankInstitutionsCode : 308584006456
     * bankLineNumbers : 308584006456
     * corprateCertNo : __eso-
     * cardNo : 1602466418000
     * bankCodeId : 1
     * customerShortName : 707
     * bankName : 交通银行
     * resourceTypeId : 1
     * resourceType : 线索类型
     * customerType : 个人
     * area : 渝北区
     * customerName : 707
     * customerAddress : 707
     * provinceId : 19
     * cardName : 707
     * branchName : 交通银行股份有限公司重庆两路支行
     * detailaddress :
     * storeTypeId : 1
     * province : 四川省
     * type : CREATE
     * examineType : AUDITING
     * city : 重庆市
     * storeType : 个人
     * myRoleId:10
     * customer  1516440158713585665
     */
    public String getExamineType() {
        return examineType;
    }

    public void setExamineType(String examineType) {
        this.examineType = examineType;
    }

    /**
     * Read by isModifyStore, which returns true when this holds NOT_THROUGH and type holds CREATE.
     * The getter and setter above are declared before this field, which Java allows.
     */
    public String examineType;
    public String customer;
    public String province;
    /**
     * Starts at -1 rather than null, so code reading it before any value arrives gets a number
     * instead of an unboxing failure. Anything that assigns null still replaces it.
     */
    public Long corprateCertExpiry = -1L; //营业执照有效期开始
    public String corprateCertType;
    public String bankInstitutionsCode;
    public String landline;
    public String bankLineNumbers;
    public String corprateCertNo;  //corprateCertNo
    public String customerType;
    public String cardNo;
    public String corprateName;
    public String bankCodeId;
    public String provinceId;
    public String customerShortName;
    public String bankName;
    public String branchName;
    public String resourceTypeId;
    public String resourceType;
    public String area;
    public String areaId;
    public String policyPublish;
    public String customerName;
    public String customerAddress;
    public String customerCertNo;
    public String brandLicensing;
    public String cardName;
    public String corpratePic1;
    public String corpratePic2;

    /**
     * Boxed Doubles that stay null until set. PostAddStore2Bean carries latitude and longitude as
     * Integer, so copying between the two needs an explicit conversion, and that conversion loses
     * any fractional part.
     */
    public Double longitude;
    public Double latitude;
    public String detailaddress;
    public String storeTypeId;
    public String storeType;
    public String operatorMobile;
    public String operatorEmail;
    public String city;
    public String cityId;
    public String corprateMobile;
    /**
     * Uses the same -1 starting value as corprateCertExpiry. All four certificate date fields
     * share it.
     */
    public Long customerCertExpiry = -1L; //证件有效期开始

    /**
     * The end of the range that corprateCertExpiry starts; both begin at -1.
     */
    public Long corprateCertExpiryEnd = -1L; //营业执照有效期结束

    public Long customerCertExpiryEnd = -1L; //证件有效期结束

    /**
     * A stored flag, separate from isModifyStore, which computes its answer from type and
     * examineType on each call.
     */
    public boolean isEdit = false;  //是否是已经提审的编辑


    /**
     * The getter/setter pairs from here on only wrap the public fields and add no checks, so a
     * null or empty value is stored as given.
     */
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getBankInstitutionsCode() {
        return bankInstitutionsCode;
    }

    public void setBankInstitutionsCode(String bankInstitutionsCode) {
        this.bankInstitutionsCode = bankInstitutionsCode;
    }

    public String getBankLineNumbers() {
        return bankLineNumbers;
    }

    public void setBankLineNumbers(String bankLineNumbers) {
        this.bankLineNumbers = bankLineNumbers;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBrandLicensing() {
        return brandLicensing;
    }

    public void setBrandLicensing(String brandLicensing) {
        this.brandLicensing = brandLicensing;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDetailaddress() {
        return detailaddress;
    }

    public void setDetailaddress(String detailaddress) {
        this.detailaddress = detailaddress;
    }

    /**
     * Returns examineOpinion, whose field is declared near the end of the class.
     */
    public String getExamineOpinion() {
        return examineOpinion;
    }

    public void setExamineOpinion(String examineOpinion) {
        this.examineOpinion = examineOpinion;
    }

    public String getHeadSculpture() {
        return headSculpture;
    }

    public void setHeadSculpture(String headSculpture) {
        this.headSculpture = headSculpture;
    }

    public String getLandline() {
        return landline;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public String getMyName() {
        return myName;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public String getMyRole() {
        return myRole;
    }

    public void setMyRole(String myRole) {
        this.myRole = myRole;
    }

    public String getMyRoleId() {
        return myRoleId;
    }

    public void setMyRoleId(String myRoleId) {
        this.myRoleId = myRoleId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhotograph() {
        return photograph;
    }

    public void setPhotograph(String photograph) {
        this.photograph = photograph;
    }

    public String getPolicyPublish() {
        return policyPublish;
    }

    public void setPolicyPublish(String policyPublish) {
        this.policyPublish = policyPublish;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceTypeId() {
        return resourceTypeId;
    }

    public void setResourceTypeId(String resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreType() {
        return storeType;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    public String getStoreTypeId() {
        return storeTypeId;
    }

    public void setStoreTypeId(String storeTypeId) {
        this.storeTypeId = storeTypeId;
    }

    /**
     * Returns the raw request type string that isModifyStore compares against CREATE.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Declared after the accessors that use it; field order has no effect on behavior.
     */
    public String examineOpinion;
    public String type;
    public String avatar;
    public String bankCardName;
    public String bankNoId;


    /**
     * Returns true only when type is exactly CREATE and examineType is exactly NOT_THROUGH. For
     * example, CREATE with AUDITING gives false, and any other type gives false whatever
     * examineType holds.
     */
    public boolean isModifyStore() {
        boolean orNot = false;
        // The constant is the receiver of equals, so a null type or examineType yields false
        // instead of throwing. The comparison is case-sensitive, so a lowercase create does not
        // match.
        if ("CREATE".equals(type) && "NOT_THROUGH".equals(examineType)) {    //如果没有通过 可以认为是编辑
            orNot = true;
        }
        return orNot;
    }

    /**
     * A getter with the is prefix for the boolean clueShow field; setClueShow below writes the
     * same field.
     */
    public boolean isClueShow() {
        return clueShow;
    }

    public void setClueShow(boolean clueShow) {
        this.clueShow = clueShow;
    }
}
