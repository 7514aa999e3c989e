/* Stand-in for JVerification's RequestCallback (cn.jiguang.verifysdk.api), a sign-in service no registry serves. */
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
