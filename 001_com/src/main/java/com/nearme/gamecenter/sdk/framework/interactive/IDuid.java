/*
 * Single lookup that returns a duid String for a given Context.
 */
package com.nearme.gamecenter.sdk.framework.interactive;

import android.content.Context;

public interface IDuid {

    String getDuid(Context context);

}
