package com.nearme.gamecenter.sdk.operation.home.welfarecenter.model;

/**
 * One welfare card waiting to be ordered: its kind, its score and its data. Items sort by score,
 * lowest first; equal scores keep their order under a stable sort.
 */
public class WelfareSortItem<T> implements Comparable<WelfareSortItem<T>> {

    private final int type;
    private final int score;
    private final T data;

    public WelfareSortItem(int type, int score, T data) {
        this.type = type;
        this.score = score;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public int getScore() {
        return score;
    }

    public T getData() {
        return data;
    }

    @Override
    public int compareTo(WelfareSortItem<T> other) {
        return Integer.compare(score, other.score);
    }
}
