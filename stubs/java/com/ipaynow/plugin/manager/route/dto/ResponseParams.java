/* Stand-in for the iPaynow plugin's payment result (see IpaynowPlugin). */
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;
}
