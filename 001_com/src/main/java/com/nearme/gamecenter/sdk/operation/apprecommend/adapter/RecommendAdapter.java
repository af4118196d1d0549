/*
 * Lays out a list that mixes rows of grouped data with banner rows. The flat data list is cut into
 * groups of groupSize, banners from bindBanners are inserted at their keyed positions, and the
 * resulting items list drives view type, holder creation and binding. Subclasses supply only the
 * group holder and the group binding. bindBanners must run before getCount or getViewTypeCount,
 * since both read banners. items is only built inside getViewTypeCount, so that call has to come
 * before getItemViewType reads it. bindBanners also fills the static map that GRBannerView reads
 * when it reports clicks.
 */
package com.nearme.gamecenter.sdk.operation.apprecommend.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.nearme.gamecenter.sdk.framework.ui.adapter.BaseListAdapter;
import com.nearme.gamecenter.sdk.operation.apprecommend.ui.GRBannerView;
import com.oppo.game.sdk.domain.dto.pushresource.PushResourceBanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class RecommendAdapter<T> extends BaseListAdapter<T> {

    // banner jump url -> banner position
    public static HashMap<String, String> urlPositions = null;
    /**
     * Banners keyed by the list index they should occupy. getCount and buildItems read this field,
     * so it must be set through bindBanners first.
     */
    protected HashMap<Integer, PushResourceBanner> banners;
    /**
     * Number of data items per row. It must be positive, since it is the divisor in getCount and
     * the loop step in buildItems.
     */
    protected int groupSize;
    protected List<Object> items;

    public RecommendAdapter(Context context, int groupSize) {
        super(context);
        this.groupSize = groupSize;
    }

    public static void setUrlPositions(HashMap<String, String> upos) {
        urlPositions = upos;
    }

    public void bindBanners(HashMap<Integer, PushResourceBanner> banners) {
        this.banners = banners;
        // The static map is replaced rather than cleared, and it is shared by every adapter
        // instance, so only the latest binding's URLs remain. Two banners with the same jump URL
        // keep only one position: whichever entry the HashMap iterates last.
        setUrlPositions(new HashMap<String, String>());
        Iterator<Map.Entry<Integer, PushResourceBanner>> iter = banners.entrySet()
                .iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, PushResourceBanner> e = iter.next();
            urlPositions.put(e.getValue().getBannerJumpUrl(), e.getKey()
                    .toString());
        }
    }

    @Override
    public int getViewTypeCount() {
        // The item list is rebuilt here as a side effect, so items matches the current data and
        // banners before view types are asked for. The returned 2 covers type 0 (group) and type 1
        // (banner).
        buildItems();
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return (items.get(position) instanceof PushResourceBanner) ? 1 : 0;
    }

    @Override
    public int getCount() {
        // Rounds the row count up. For example, 10 items with groupSize 4 give (10+3)/4 = 3 group
        // rows, plus one row per banner.
        return (mDataList.size() + groupSize - 1) / groupSize + banners.size();
    }

    // Splits the data into rows of groupSize and inserts the banners at their positions.
    private void buildItems() {
        items = new ArrayList<Object>();
        for (int i = 0; i < mDataList.size(); i += groupSize) {
            List<T> group = new ArrayList<T>(groupSize);
            for (int j = 0; j < groupSize; j++) {
                if (i + j < mDataList.size()) {
                    group.add(j, mDataList.get(i + j));
                }
            }

            items.add(group);

        }

        List<Integer> keys = new ArrayList<Integer>(banners.keySet());
        Collections.sort(keys);
        for (int key : keys) {
            // Keys are sorted, so each insertion sees the earlier ones already placed. A key up to
            // the count of full rows is inserted at that index, and a larger key is appended.
            // Example: 10 items with groupSize 4 make 3 group rows and 10/4 = 2. With keys 0 and
            // 5, key 0 goes to index 0, and key 5 is greater than 2, so it is appended at the end.
            if (key <= mDataList.size() / groupSize) {
                items.add(key, banners.get(key));
            } else {
                items.add(banners.get(key));
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(int position) {

        // The holder type follows the items entry at this position, so items must already be
        // built.
        if (getItemViewType(position) == 1) {
            return createBannerHolder(position);
        } else {
            return createGroupHolder(position);
        }

    }


    protected ViewHolder createBannerHolder(int position) {
        return new ViewHolder(new GRBannerView(mContext));
    }

    @Override
    public void onBindViewHolder(int position, ViewHolder holder, ViewGroup parent) {

        switch (getItemViewType(position)) {
            case 1:
                bindBanner(position, holder,
                        (PushResourceBanner) items.get(position));
                break;
            case 0:
                // This cast holds because buildItems puts only List<T> groups and banners into
                // items, and type 0 is everything that is not a banner.
                bindGroup(position, holder, (List<T>) items.get(position));
            default:
                break;
        }

    }

    protected void bindBanner(int position, ViewHolder holder,
                              PushResourceBanner pobject) {
        GRBannerView bannerView = (GRBannerView) holder.getView();
        bannerView.setData(pobject);
    }

    protected abstract ViewHolder createGroupHolder(int position);

    protected abstract void bindGroup(int position, ViewHolder holder,
                                      List<T> object);

}
