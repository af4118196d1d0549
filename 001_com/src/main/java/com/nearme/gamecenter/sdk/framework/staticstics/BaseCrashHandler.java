package com.nearme.gamecenter.sdk.framework.staticstics;

/**
 * The base of the plug-in's uncaught-exception handlers: each subclass decides which crashes it
 * handles and what it records.
 */
public abstract class BaseCrashHandler implements Thread.UncaughtExceptionHandler {

    protected BaseCrashHandler() {
    }
}
