package com.oplus.nearx.track;

import o_com.oplus.nearx.visulization_assist.KvProperties;

/**
 * How a module's uncaught exceptions are recorded: which to keep, with what version and extras.
 */
public interface IExceptionProcess {
    KvProperties getKvProperties();

    String getModuleVersion();

    /** True to record the exception e thrown on thread t. */
    boolean filter(Thread t, Throwable e);
}
