package com.belraren.pref;

import android.content.Context;

import com.belraren.Component;

/**
 * The "sharepref" component, created by ServiceLocator under that name.
 */
public class SharePrefComponent implements Component {
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public String getName() {
        return "sharepref";
    }
}
