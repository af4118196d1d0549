package com.nearme.gamecenter.sdk.operation.home.welfarecenter.model;

/**
 * The selected-welfare page's name for a WelfareSortItem: kind, weight (the score) and data.
 */
public class WelfareWeightItem<T> extends WelfareSortItem<T> {

    public WelfareWeightItem(int type, int weight, T data) {
        super(type, weight, data);
    }
}
