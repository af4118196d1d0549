package com.nearme.applier;

/**
 * Thrown by ParallelTransformer.transform when the transform was cancelled.
 */
public class CancelException extends Exception {

    public CancelException() {
        super("transform cancelled");
    }
}
