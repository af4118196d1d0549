package com.game.assistant;

/**
 * The binder transaction codes of the assistant interface; they differ between assistant
 * versions.
 */
public interface TransactionCode {
    int getLoginSuccessCode();

    int getInitSuccessCode();

    int getInvokeCode();

    int getInvokeWithResultCode();

    int getRegisterGameCallbackCode();

    int getUnregisterGameCallbackCode();

    int getOpenAssistantHomeCode();
}
