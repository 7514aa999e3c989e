/*
 * Describes one bank entry: an Integer id, line number, phone, name, institution code and name,
 * plus start and end times bounding its validity.
 */
package com.rendadex.store.entity;

public class SearchBankBean {

    /**
     * effectiveStartTime : 2020-09-23 13:38:22
     * id : 1
     * bankLineNumbers : 111111111111
     * bankName : 重庆银行
     * effectiveEndTime : 9999-12-31 00:00:00
     * bankInstitutionsCode : 1
     */

    public String effectiveStartTime;
    public Integer id;
    public String bankLineNumbers;
    public String bankPhone;
    public String bankName;
    public String effectiveEndTime;
    public String bankInstitutionsCode;
    public String bankInstitutionsName;
}
