package com.belraren.task.impl;

import android.content.Context;

import com.belraren.Component;

/**
 * The "scheduler" component, created by ServiceLocator under that name.
 */
public class SchedulerComponent implements Component {

    @Override
    public void init(Context context) {
    }

    @Override
    public String getName() {
        return "scheduler";
    }
}
