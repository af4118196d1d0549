/*
 * Feeds a ViewPager with one page per amber ladder detail copied from the response. setData
 * replaces the list and notifies the pager. Each page is a FrameLayout built in code, with a
 * cropped background image, a badge image and the trimmed ladder name; both images load through
 * ImageLoaderHelper. The page view itself is the object the pager tracks, which isViewFromObject
 * and destroyItem rely on.
 */
package com.nearme.gamecenter.sdk.operation.vip.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.oppo.game.sdk.domain.dto.amber.AmberLadderDetail;
import com.oppo.game.sdk.domain.dto.amber.AmberPrivilegeResp;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

/**
 * One page per amber ladder, in the order of AmberLevelMsg.amberLadderDetails, so a page
 * position indexes that list directly.
 */
public class VIPAmberPrivilegeLevelAdapter extends PagerAdapter {

    /**
     * The adapter's own list: setData copies the elements in, so the pager only changes when
     * setData is called again.
     */
    private final List<AmberLadderDetail> mDetails = new ArrayList<>();

    public void setData(AmberPrivilegeResp data) {
        // Cleared first, so a null response, a missing level message or a missing ladder list
        // leaves zero pages rather than the old ones.
        mDetails.clear();
        if (data != null && data.getAmberLevelMsg() != null
                && data.getAmberLevelMsg().getAmberLadderDetails() != null) {
            mDetails.addAll(data.getAmberLevelMsg().getAmberLadderDetails());
        }
        notifyDataSetChanged();
    }

    public String formatLevelName(String levelName) {
        // A null name becomes an empty string, and surrounding spaces are cut: " Gold " becomes
        // "Gold".
        return levelName == null ? "" : levelName.trim();
    }

    public int getLevel(int position) {
        // The position must lie in 0..getCount()-1; outside that range List.get throws
        // IndexOutOfBoundsException.
        return mDetails.get(position).getAmberLadderLevel();
    }

    @Override
    public int getCount() {
        return mDetails.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view as its key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AmberLadderDetail detail = mDetails.get(position);
        FrameLayout page = new FrameLayout(container.getContext());
        ImageView bg = new ImageView(container.getContext());
        bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderHelper.getInstance().loadImage(detail.getAmberLadderBgPic(), bg, null);
        page.addView(bg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView badge = new ImageView(container.getContext());
        ImageLoaderHelper.getInstance().loadImage(detail.getAmberLadderBadgePic(), badge, null);
        page.addView(badge);
        TextView name = new TextView(container.getContext());
        name.setText(formatLevelName(detail.getAmberLadderName()));
        page.addView(name);
        // The page is added to the container here and removed again in destroyItem, which casts
        // the key object back to that view.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
