package com.nearme.gamecenter.sdk.operation;

import android.content.Context;

import com.oppo.cdo.gift.domain.constant.VipLevelName;

/**
 * Amber (VIP) level names, and the look of a voucher row by voucher type. Every voucher type
 * shares one plain look.
 */
public final class VipLevelUtils {

    private VipLevelUtils() {
    }

    /** The display name of a level; unknown levels give the general user's name. */
    public static String getLevelName(Context context, int level) {
        return VipLevelName.getLevelName(level);
    }

    /** Background drawable resource of a voucher row. */
    public static int getVoucherBg(int voucherType) {
        return R.drawable.gcsdk_voucher_list_default;
    }

    /** Colour (a colour value) of a voucher row's amount and unit. */
    public static int getVoucherTextColor(Context context, int voucherType) {
        return context.getResources().getColor(R.color.gcsdk_voucher_main_theme);
    }

    /** Colour resource id of a voucher row's divider. */
    public static int getVoucherDividerColor(Context context, int voucherType) {
        return R.color.gcsdk_color_a1a1a1;
    }
}
