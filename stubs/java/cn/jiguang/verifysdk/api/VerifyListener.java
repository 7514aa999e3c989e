/* Stand-in for JVerification's VerifyListener (cn.jiguang.verifysdk.api), a sign-in service no registry serves. */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    /** code 6000 carries the one-time login token in content. */
    void onResult(int code, String content, String operator);
}
