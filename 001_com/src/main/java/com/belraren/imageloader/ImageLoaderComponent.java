/*
 * A component named "imageloader" that holds the Context it was constructed with and replaces it
 * in init with that context's application context.
 */
package com.belraren.imageloader;

import android.content.Context;

import com.belraren.Component;

/**
 * The "imageloader" component, created by ServiceLocator under that name.
 */
public class ImageLoaderComponent implements Component {
    private Context context;

    public ImageLoaderComponent(Context context) {
        this.context = context;
    }

    @Override
    public void init(Context context) {
        // A null context keeps the one from the constructor; a null application context falls back
        // to the context passed in.
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    @Override
    public String getName() {
        return "imageloader";
    }
}
