/*
 * Passes a card's position in its group to the selected-item layout, and sorts a list index into
 * one of four position types.
 */
package com.nearme.game.service.account.helper;

import android.view.View;

import com.nearme.game.service.ui.view.GCCardListSelectedItemLayout;

public class CardPositionHelper {

    public static void setCardPosition(View itemView, int position) {
        // 设置Card的位置
        if (itemView != null && itemView instanceof GCCardListSelectedItemLayout) {
            ((GCCardListSelectedItemLayout)itemView).setPositionInGroup(position);
        }
    }

    // 4: 仅一项, 1: 第一项, 3: 最后一项, 2: 中间项
    public static int getItemPositionType(int itemCount, int pos) {
        // A one-item list returns 4 before pos is checked, so index 0 of one item never gives 1.
        if (itemCount == 1) {
            return 4;
        }
        if (pos == 0) {
            return 1;
        } else if (pos == itemCount - 1) {
            return 3;
        } else {
            return 2;
        }
    }
}
