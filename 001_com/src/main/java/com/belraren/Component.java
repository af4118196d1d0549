/*
 * Contract for a named unit that is set up once with a Context.
 */
package com.belraren;

import android.content.Context;

public interface Component {
    void init(Context context);
    String getName();    
}
