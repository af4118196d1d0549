/*
 * Lays out a vertical title and a grid of privilege cells, four per row, and rebuilds both from
 * scratch on each call. setData stores the response and renders it with the user's own level and
 * level name. addGridView can then be called again with another name and level to re-render the
 * same stored privileges. The static sIsShowAll flag is shared by every instance and decides
 * whether privileges above the level are skipped or kept.
 */
package com.nearme.gamecenter.sdk.operation.vip.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.oppo.game.sdk.domain.dto.amber.AmberPrivilege;
import com.oppo.game.sdk.domain.dto.amber.AmberPrivilegeResp;

/**
 * Privilege icons of the amber VIP page: a title with the selected ladder's name and a grid of
 * the privileges. With sIsShowAll every privilege is listed; otherwise only those the selected
 * ladder level has reached.
 */
public class VIPAmberIconLayout extends LinearLayout {

    private static final int COLUMNS = 4;

    /**
     * Static, so setIsShowAll affects every layout. A change takes effect only at the next
     * addGridView call.
     */
    public static boolean sIsShowAll = true;

    private AmberPrivilegeResp mData;
    private TextView mTitleView;
    private GridLayout mGridView;

    public VIPAmberIconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static void setIsShowAll(boolean isShowAll) {
        sIsShowAll = isShowAll;
    }

    public void setData(AmberPrivilegeResp data) {
        mData = data;
        // With no user message the level stays 0 and the title is empty, so every privilege
        // needing more than level 0 counts as not reached.
        int level = 0;
        String levelName = null;
        if (data != null && data.getAmberUserMsg() != null) {
            level = data.getAmberUserMsg().getUserLevel();
            levelName = data.getAmberUserMsg().getUserLevelName();
        }
        addGridView(levelName, level);
    }

    public void addGridView(String levelName, int level) {
        // Drops the previous title and grid, so repeated calls do not stack views.
        removeAllViews();
        mTitleView = new TextView(getContext());
        mTitleView.setText(levelName == null ? "" : levelName);
        addView(mTitleView);

        mGridView = new GridLayout(getContext());
        mGridView.setColumnCount(COLUMNS);
        addView(mGridView);
        // The title is already added at this point. So before setData, or with no privilege list,
        // the layout shows the title above an empty grid.
        if (mData == null || mData.getAmberPrivilegeMsg() == null
                || mData.getAmberPrivilegeMsg().getAmberPrivilegeList() == null) {
            return;
        }
        for (AmberPrivilege privilege : mData.getAmberPrivilegeMsg().getAmberPrivilegeList()) {
            // Example: level 3 and a privilege needing level 5. With sIsShowAll false the
            // privilege is skipped; with it true the privilege is added and dimmed. With the
            // filter on, every added cell has reached the level and stays fully opaque.
            if (!sIsShowAll && privilege.getNeedAmberLevel() > level) {
                continue;
            }
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(getContext());
            ImageLoaderHelper.getInstance().loadImage(privilege.getIcon(), icon, null);
            cell.addView(icon);
            TextView name = new TextView(getContext());
            name.setText(privilege.getName());
            cell.addView(name);
            // privileges above the selected level are shown dimmed
            cell.setAlpha(privilege.getNeedAmberLevel() > level ? 0.4f : 1f);
            mGridView.addView(cell);
        }
    }
}
