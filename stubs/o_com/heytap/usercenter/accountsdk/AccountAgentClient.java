/*
 * Stand-in for the sign-in service's client holder (outside code): keeps the configuration.
 */
package o_com.heytap.usercenter.accountsdk;

public class AccountAgentClient {
    private static final AccountAgentClient INSTANCE = new AccountAgentClient();
    private AccountSDKConfig config;

    public static AccountAgentClient get() {
        return INSTANCE;
    }

    public void init(AccountSDKConfig config) {
        this.config = config;
        if (config != null && config.context != null) {
            AccountAgent.attach(config.context);
        }
    }

    public AccountSDKConfig getConfig() {
        return config;
    }
}
