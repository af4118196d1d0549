/*
 * Shows a horizontally paging banner that seems endless. The adapter reports Integer.MAX_VALUE
 * pages, starts in the middle, and maps each position to a data item by taking it modulo the list
 * size. Callers supply data through setListData, page views through ItemBannerProvider and
 * optional taps through OnItemBannerClickListener; the provider must be set before any page is
 * instantiated. A row of dots along the bottom is rebuilt for each data set and kept in step by
 * the page-change listener. Auto-advance posts a runnable on a main-thread Handler that moves one
 * page forward and reposts itself, while touches pause it.
 */
package com.nearme.gamecenter.sdk.operation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkViewPager;
import com.nearme.gamecenter.sdk.operation.R;

import java.util.List;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 无限循环自定义view
 */
public class AutoBannerView extends FrameLayout {

    // 资源id
    private int indicateDrawable;
    /**
     * Indicator sizes come from the styled attributes in pixels, and the fallback of 15 is used as
     * raw pixels.
     */
    private float indicateSize;
    private float indicateSpace;
    private Handler handler;
    private GcsdkViewPager viewPager;
    private LinearLayout indicatorLayout;
    /**
     * Holds the page views created most recently, indexed by position modulo the array length. A
     * two-item list gets four slots and every other list gets one slot per item.
     */
    private View[] itemViews;
    private ItemBannerProvider itemBannerProvider;

    /**
     * Delay between automatic moves. The attribute is given in seconds and defaults to 5, which
     * gives 5000.
     */
    private int itemShowMillis;

    private List listData;
    private PagerAdapter pagerAdapter;
    private boolean autoChange;
    private OnItemBannerClickListener itemClickListener;
    private Runnable autoChangeRunnable;
    private float indicateBottomSpace;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Wall-clock time of the last automatic move. The runnable reads it to decide whether to clear
     * pending callbacks first.
     */
    private long lastChangeTime;
    private final String tag = getClass().getSimpleName();

    public AutoBannerView(Context context) {
        this(context, null);
    }

    public AutoBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.AutoBannerView);
        int stay = arr.getInt(R.styleable.AutoBannerView_itemShowSeconds, 5);
        itemShowMillis = stay * 1000;

        indicateSize = arr.getDimension(R.styleable.AutoBannerView_indicateSize, 15);
        indicateSpace = arr.getDimension(R.styleable.AutoBannerView_indicatesSpace, 15);
        indicateBottomSpace = arr.getDimension(R.styleable.AutoBannerView_indicateBottomSpace, 15);
        indicateDrawable = arr.getResourceId(R.styleable.AutoBannerView_indicateDrawable, R.drawable.gcsdk_banner_indicate_sel);
        arr.recycle();

        initViewPager();
    }

    /**
     * Creates the indicator row on first use and clears it on later calls, so dots never pile up
     * across data sets. Lists with fewer than two items show no dots. The first dot starts enabled
     * and the rest disabled, the enabled dot marking the current page, and only the dots after the
     * first get left spacing.
     */
    private void updateIndicators(List listData) {
        if (indicatorLayout == null) {
            indicatorLayout = new LinearLayout(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = (int) indicateBottomSpace;
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            indicatorLayout.setLayoutParams(params);
            this.addView(indicatorLayout);
        } else {
            indicatorLayout.removeAllViews();
        }
        if (listData == null || listData.size() < 2) {
            indicatorLayout.removeAllViews();
            return;
        }

        for (int i = 0; i < listData.size(); i++) {
            ImageView indicator = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) indicateSize, (int) indicateSize);

            indicator.setImageResource(indicateDrawable);
            if (i != 0) {
                params.leftMargin = (int) indicateSpace;
                indicator.setEnabled(false);
            }
            indicator.setLayoutParams(params);
            indicatorLayout.addView(indicator);
        }
    }

    /**
     * 跟随页面改变indicator的状态
     */
    private void onPageIndicatorChanged(int currentPosition) {
        if (listData == null) {
            return;
        }

        int actViewPosition = currentPosition % listData.size();
        int itemVewIndicatorCount = indicatorLayout.getChildCount();
        if (actViewPosition % listData.size() < itemVewIndicatorCount) {

            for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                //所有的indicator都设置为未选中状态
                indicatorLayout.getChildAt(i).setEnabled(false);
            }

            //当前项的indicator设置为选中状态
            indicatorLayout.getChildAt(actViewPosition).setEnabled(true);
        }
    }

    public GcsdkViewPager getViewPager() {
        return viewPager;
    }

    private void initViewPager() {
        viewPager = new GcsdkViewPager(getContext());
        viewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Bound to the main looper so the auto-advance runnable runs on the UI thread, where pager
        // calls must happen.
        handler = new Handler(Looper.getMainLooper());
        addView(viewPager);
    }

    /**
     * A null list is ignored and the current data stays. A pending auto-advance is cancelled and
     * is not rescheduled here; it starts again on the next setAutoChange(true) or the next finger
     * release.
     */
    public void setListData(List listData) {
        if (listData == null) {
            return;
        }
        stopRun();
        this.listData = listData;
        itemViews = new View[listData.size() == 2 ? 4 : listData.size()];
        setupPagerAdapter();
        updateIndicators(listData);
    }

    /**
     * Builds a new adapter on every call, while the page-change listener is created and attached
     * only once. The first jump is posted so that it runs after the adapter is attached. Starting
     * at the list size times 100 puts the first item on screen and leaves room to swipe backwards.
     */
    private void setupPagerAdapter() {
        pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                if (listData == null) {
                    return 0;
                }
                // Zero or one item gives a single page. Two or more give Integer.MAX_VALUE pages,
                // so swiping never reaches an end.
                if (listData.size() < 2) {
                    return 1;
                }
                return Integer.MAX_VALUE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                if (listData == null || listData.size() == 0) {
                    return null;
                }
                // Example with three items: the starting position 300 shows item 0, and position
                // 302 shows item 2.
                final int actViewPosition = position % listData.size();
                final int itemVewIndicatorCount = position % itemViews.length;

                View view = itemBannerProvider.createItemBannerView(getContext(), actViewPosition);
                // The listener is read when a page is created, so a listener set later applies
                // only to pages built after that. A tap reports the item index, not the pager
                // position.
                if (itemClickListener != null) {
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onItemClickListner(actViewPosition);
                        }
                    });
                }

                itemViews[itemVewIndicatorCount] = view;
                container.addView(itemViews[itemVewIndicatorCount]);
                return itemViews[itemVewIndicatorCount];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page from the pager. Its slot in itemViews keeps the reference until
                // a later page overwrites it.
                viewPager.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };

        viewPager.setAdapter(pagerAdapter);
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(listData.size() * 100, false);
            }
        });
        if (pageChangeListener == null) {
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    onPageIndicatorChanged(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);
        }

    }

    public void setOnItemBannerClickListener(OnItemBannerClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemBannerProvider(ItemBannerProvider provider) {
        this.itemBannerProvider = provider;
    }

    /**
     * With fewer than two items it only prints a stack trace and leaves the flag unchanged.
     * Passing false clears the flag but does not cancel an advance that is already posted. The
     * runnable is created once and reused on later calls.
     */
    public void setAutoChange(boolean autoChange) {
        if (listData == null || listData.size() < 2) {
            try {
                throw new Exception("数据源长度必须大于1才能设置自动滚动");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        this.autoChange = autoChange;
        if (!autoChange) {
            return;
        }
        if (autoChangeRunnable == null) {
            autoChangeRunnable = new Runnable() {
                @Override
                public void run() {
                    // If the previous move was less than four seconds ago, every pending callback
                    // and message on this handler is cleared before moving on.
                    if (System.currentTimeMillis() - lastChangeTime < 4000 && handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    int current = viewPager.getCurrentItem();
                    viewPager.setCurrentItem(current + 1, true);
                    // Reposts itself, so advancing continues until stopRun, release or a touch
                    // removes it.
                    scheduleAutoChange(itemShowMillis);
                    lastChangeTime = System.currentTimeMillis();
                }
            };
        }
        scheduleAutoChange(itemShowMillis);
    }

    /**
     * Clears everything queued on this handler before posting, so at most one advance is pending.
     * Does nothing before setAutoChange has built the runnable, or after release has set the
     * handler to null.
     */
    private void scheduleAutoChange(int itemShowMillis) {
        if (autoChangeRunnable != null && handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(autoChangeRunnable, itemShowMillis);
        }
    }

    /**
     * Acts only while auto-change is on. It removes the runnable but keeps the flag set, so a
     * later touch release or scheduling call starts it again.
     */
    public void stopRun() {
        if (autoChange && handler != null) {
            handler.removeCallbacks(autoChangeRunnable);
        }
    }

    /**
     * After this the handler is null, so scheduleAutoChange and stopRun do nothing for the rest of
     * the view's life.
     */
    public void release() {
        try {
            handler.removeCallbacks(autoChangeRunnable);
            handler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewRemoved(View child) {
        release();
        super.onViewRemoved(child);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pauses on press and drag, and restarts the full delay on release or cancel. The event is
        // always passed on to the pager unchanged.
        if (autoChange) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    stopRun();
                    break;
                case MotionEvent.ACTION_UP:
                    scheduleAutoChange(itemShowMillis);
                    break;
                case MotionEvent.ACTION_DOWN:
                    stopRun();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    scheduleAutoChange(itemShowMillis);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public List getListData() {
        return listData;
    }

    public interface OnItemBannerClickListener {
        void onItemClickListner(int pos);
    }

    public interface ItemBannerProvider {
        View createItemBannerView(Context ctx, int pos);
    }
}
