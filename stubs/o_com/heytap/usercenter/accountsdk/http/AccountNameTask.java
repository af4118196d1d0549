/*
 * Stand-in for the sign-in service's account query task (outside code): only its callback type
 * is used.
 */
package o_com.heytap.usercenter.accountsdk.http;

public class AccountNameTask {
    public interface onReqAccountCallback<T> {
        void onReqStart();

        void onReqLoading();

        void onReqFinish(T result);
    }
}
