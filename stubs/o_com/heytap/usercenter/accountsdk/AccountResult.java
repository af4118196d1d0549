/*
 * Stand-in for the sign-in service's account state answer (outside code).
 */
package o_com.heytap.usercenter.accountsdk;

/**
 * Holds an account-state answer in settable fields; the three-argument constructor leaves old user
 * name and the bind flag at defaults.
 */
public class AccountResult {
    private int resultCode;
    private String resultMsg;
    private String accountName;
    private String oldUserName;
    private boolean canJump2Bind;

    public AccountResult() {
    }

    public AccountResult(int resultCode, String resultMsg, String accountName) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.accountName = accountName;
    }

    public int getResultCode() { return resultCode; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }
    public String getResultMsg() { return resultMsg; }
    public void setResultMsg(String resultMsg) { this.resultMsg = resultMsg; }
    public String getAccountName() { return accountName; }
    public void setAccountName(String accountName) { this.accountName = accountName; }
    public String getOldUserName() { return oldUserName; }
    public void setOldUserName(String oldUserName) { this.oldUserName = oldUserName; }
    public boolean isCanJump2Bind() { return canJump2Bind; }
    public void setCanJump2Bind(boolean canJump2Bind) { this.canJump2Bind = canJump2Bind; }
}
