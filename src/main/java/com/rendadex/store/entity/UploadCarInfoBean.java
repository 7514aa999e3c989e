/*
 * Holds car details tied to an order's extended flow step: invoice, identification code, photos,
 * order number and step id.
 */
package com.rendadex.store.entity;

public class UploadCarInfoBean {

    /**
     * invoice : 发票号
     * carIdentificationCode : 识别车辆号码
     * carPhoto : http://192.168.1.5:9001/groups1/M00/00/43/wKgBBl_ytAeADlTZAACZPUb5etE275.jpg,http://192.168.1.5:9001/groups1/M00/00/43/wKgBBl_ytAeALIZKAAARW-AMI94817.jpg,http://192.168.1.5:9001/groups1/M00/00/43/wKgBBl_ytAiATGHwAAAbhQbEWnU453.jpg
     * orderNo : WB160035623249194017
     * orderExtendFlowId : 15
     */

    public String invoice;
    public String carIdentificationCode;
    /**
     * A single String, not a list. The sample above joins several photo addresses with commas,
     * unlike UpLoadPicBean.carPhoto.
     */
    public String carPhoto;
    public String orderNo;
    public String orderExtendFlowId;
}
