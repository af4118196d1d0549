package com.nearme.game.assistant;

import android.os.IBinder;

import com.game.assistant.TransactionCode;

/**
 * Binder transaction codes of the assistant's game interface as the assistant service app's
 * 76-line builds number them: the methods in their declaration order from
 * FIRST_CALL_TRANSACTION on (login success, init success, invoke, invoke with result, register
 * and unregister the game callback, open the assistant home).
 */
public class TransactionCode76 implements TransactionCode {

    @Override
    public int getLoginSuccessCode() {
        return IBinder.FIRST_CALL_TRANSACTION;
    }

    @Override
    public int getInitSuccessCode() {
        return IBinder.FIRST_CALL_TRANSACTION + 1;
    }

    @Override
    public int getInvokeCode() {
        return IBinder.FIRST_CALL_TRANSACTION + 2;
    }

    @Override
    public int getInvokeWithResultCode() {
        return IBinder.FIRST_CALL_TRANSACTION + 3;
    }

    @Override
    public int getRegisterGameCallbackCode() {
        return IBinder.FIRST_CALL_TRANSACTION + 4;
    }

    @Override
    public int getUnregisterGameCallbackCode() {
        return IBinder.FIRST_CALL_TRANSACTION + 5;
    }

    @Override
    public int getOpenAssistantHomeCode() {
        return IBinder.FIRST_CALL_TRANSACTION + 6;
    }
}
