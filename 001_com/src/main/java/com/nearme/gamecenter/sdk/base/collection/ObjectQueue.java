package com.nearme.gamecenter.sdk.base.collection;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * A thread-safe queue ordered by the given comparator (head first).
 */
public class ObjectQueue<E> extends PriorityBlockingQueue<E> {

    public ObjectQueue(Comparator<? super E> comparator) {
        super(11, comparator);
    }

    public boolean isNotEmpty() {
        return !isEmpty();
    }
}
