/*
 * Declares how fragments are added to an android.app.FragmentManager, either by Class or by one of
 * the int ids below. Optional inputs are a Bundle of arguments, a back-stack choice and permission
 * for state loss.
 */
package com.nearme.gamecenter.sdk.framework.interactive;

import android.app.FragmentManager;
import android.os.Bundle;

public interface FragManagerInterface {
    /**
     * Fragment ids 0 to 19, each distinct and consecutive. newFragment and the beforeFid
     * parameters take int ids, so a new id added as 20 will not clash with an existing one.
     */
    int GIFT_LIST              = 0;
    int ACTIVITY_LIST          = 1;
    int GIFT_POPUP             = 2;
    int MINE                   = 3;
    int WELFARE                = 4;
    int WELFARE_COME_HINT      = 5;
    int KEBI_VOUCHERS          = 6;
    int MSG                    = 7;
    int KEFU                   = 8;
    int KEBI_CONSUME_DETAIL    = 9;
    int FLIP_CARD_WELFARE      = 10;
    int TIME_LIMITED_WELFARE   = 11;
    int SUBJECT                = 12;
    int GIFT_USER_INFO         = 13;
    int FORUM_GUIDER           = 14;
    int VOU_STORE              = 15;
    int PRIVILEGE              = 16;
    int RESULT_POPUP           = 17;
    int RANKING                = 18;
    int REBATE                 = 19;

    void addFragmentNewInstance(FragmentManager fragmentManager, Class fragClass,
                                boolean allowingStateLoss, Bundle data);

    void addFragment(FragmentManager fragmentManager, int beforeFid, boolean allowingStateLoss);

    void addFragment(FragmentManager fragmentManager, int beforeFid, boolean allowingStateLoss, Bundle bundle);

    /**
     * The only overload that takes both a fragment Class and a beforeFid id.
     */
    void addFragment(FragmentManager fragmentManager, Class fragment, int beforeFid, boolean allowingStateLoss, Bundle bundle);

    /**
     * Unlike the other Class overloads, these two take isAddToBackstack instead of
     * allowingStateLoss.
     */
    void addFragment(FragmentManager fragmentManager, Class fragClass, boolean isAddToBackstack);

    void addFragment(FragmentManager fragmentManager, Class fragClass, boolean isAddToBackstack, Bundle data);

    void newFragment(int fragment);

    /**
     * Overload of newFragment that adds a Bundle; the form above passes only the id.
     */
    void newFragment(int fragment, Bundle bundle);
}
