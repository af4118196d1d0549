/*
 * Declares the native entry points implemented by the CGSdk library, which the static block loads
 * once when this class is first initialized. Callers share one instance created through a holder
 * class.
 */
package com.alibaba.cloudgame.gamesdk;

public class AliGameSdkJni {

    static {
        System.loadLibrary("CGSdk");
    }

    public static synchronized AliGameSdkJni getInstance() {
        // SingleHolder is initialized only on first access, so INSTANCE is built lazily and
        // exactly once under JVM class-initialization rules.
        return AliGameSdkJni.SingleHolder.INSTANCE;
    }

    private static volatile AliGameSdkJni instance;

    native boolean nativeInit(AliGameSdkListener listener);
    native boolean nativeInitSync(int timeout, AliGameSdkListener listener);
    native boolean nativeSend(byte[] send_content, SendParams params, AliGameSdkSendListener listener);
    native boolean nativeIsConnected();
    native void nativeUninit();

    private static final class SingleHolder {
        private static final AliGameSdkJni INSTANCE = new AliGameSdkJni();
    }
}
