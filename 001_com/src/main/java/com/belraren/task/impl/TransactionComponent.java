package com.belraren.task.impl;

import android.content.Context;

import com.belraren.Component;

/**
 * The "transaction" component, created by ServiceLocator under that name.
 */
public class TransactionComponent implements Component {

    @Override
    public void init(Context context) {
    }

    @Override
    public String getName() {
        return "transaction";
    }
}
