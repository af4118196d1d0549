/*
 * Builds a typed holder for the voucher game-scope screen. Its layout root is a LinearLayout
 * holding two game lists with their labels, loading rows, expand rows and progress bars, plus a
 * rebound container, scroller, cover and header. inflate creates the view tree from the layout
 * resource and hands it to bind. bind finds every child by ID and passes them to the private
 * constructor, so callers get one object with each view as a public final field. If any child is
 * missing, bind throws instead of returning a partial binding.
 */
package com.nearme.gamecenter.sdk.voucher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback.ListItemCover;
import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkRecyclerView;
import com.nearme.gamecenter.sdk.framework.widget.rebound.ReboundLayout;
import com.nearme.gamecenter.sdk.voucher.R;
import com.nearme.gamecenter.sdk.widget.GcsdkNestedScrollView;

/**
 * Instances come only from inflate or bind, because the constructor is private. Every public field
 * is non-null once built, since bind rejects any lookup that returns null.
 */
public final class GcsdkVoucherGameScopeViewLayoutBinding implements ViewBinding {
    public final RelativeLayout allUnuseGameLabel;
    public final RelativeLayout allUseGameLabel;
    public final GcsdkRecyclerView allUnuseGameList;
    public final GcsdkRecyclerView allUseGameList;
    public final TextView allUnuseGameLabelText;
    public final TextView allUseGameLabelText;
    public final View header;
    public final ListItemCover listItemCover;
    public final TextView openText;
    public final ReboundLayout reboundLayout;
    /**
     * Kept private and typed as LinearLayout; it is read through getRootLayout or through getRoot,
     * which both return this same object.
     */
    private final LinearLayout rootLayout;
    public final GcsdkNestedScrollView scopeScroller;
    public final ProgressBar unuseLoadProgress;
    public final RelativeLayout unuseGameOpen;
    public final RelativeLayout unuseLoading;
    public final TextView unuseGameOpenText;
    public final TextView unuseGameScopeText;
    public final ProgressBar useGameLoadProgress;
    public final RelativeLayout useGameLoading;
    public final RelativeLayout useGameOpen;
    public final TextView useGameScopeText;

    /**
     * Arguments are positional and must match the order bind passes them. For example, the third
     * RelativeLayout is the rly_unuse_game_open view and lands in unuseGameOpen. Swapping two
     * arguments of the same type would still compile but would wire fields to the wrong views.
     */
    private GcsdkVoucherGameScopeViewLayoutBinding(LinearLayout linearLayout, ReboundLayout reboundLayout, GcsdkNestedScrollView gcsdkNestedScrollView, ListItemCover listItemCover, ProgressBar progressBar, ProgressBar progressBar2, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, RelativeLayout relativeLayout5, RelativeLayout relativeLayout6, GcsdkRecyclerView gcsdkRecyclerView, GcsdkRecyclerView gcsdkRecyclerView2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, View view) {
        this.rootLayout = linearLayout;
        this.reboundLayout = reboundLayout;
        this.scopeScroller = gcsdkNestedScrollView;
        this.listItemCover = listItemCover;
        this.unuseLoadProgress = progressBar;
        this.useGameLoadProgress = progressBar2;
        this.allUnuseGameLabel = relativeLayout;
        this.allUseGameLabel = relativeLayout2;
        this.unuseGameOpen = relativeLayout3;
        this.unuseLoading = relativeLayout4;
        this.useGameLoading = relativeLayout5;
        this.useGameOpen = relativeLayout6;
        this.allUnuseGameList = gcsdkRecyclerView;
        this.allUseGameList = gcsdkRecyclerView2;
        this.allUnuseGameLabelText = textView;
        this.allUseGameLabelText = textView2;
        this.openText = textView3;
        this.unuseGameOpenText = textView4;
        this.unuseGameScopeText = textView5;
        this.useGameScopeText = textView6;
        this.header = view;
    }

    /**
     * Returns the same instance as getRootLayout, widened to View to meet the ViewBinding
     * contract.
     */
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return getRootLayout();
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Inflates with attachToParent false and then adds the view itself when z is true, so the
     * returned binding's root is the inflated layout rather than the parent. viewGroup must be
     * non-null when z is true, because addView is called on it.
     */
    public static GcsdkVoucherGameScopeViewLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.gcsdk_voucher_game_scope_view_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // bind runs after the optional addView, so a missing child throws only after the view has
        // already been added to the parent.
        return bind(inflate);
    }

    // Looks up every required child view; the last ID tried names the missing one.
    public static GcsdkVoucherGameScopeViewLayoutBinding bind(View view) {
        // Checks run in a fixed order and stop at the first null, so when several children are
        // absent only the earliest in this sequence is reported. For example, a layout lacking
        // both list_item_cover and view_header reports list_item_cover.
        int i = R.id.gcsdk_rebound_layout;
        ReboundLayout reboundLayout = (ReboundLayout) view.findViewById(i);
        if (reboundLayout != null) {
            i = R.id.gcsdk_voucher_scope_scroller;
            GcsdkNestedScrollView gcsdkNestedScrollView = (GcsdkNestedScrollView) view.findViewById(i);
            if (gcsdkNestedScrollView != null) {
                i = R.id.list_item_cover;
                ListItemCover listItemCover = (ListItemCover) view.findViewById(i);
                if (listItemCover != null) {
                    i = R.id.pb_unuse_load;
                    ProgressBar progressBar = (ProgressBar) view.findViewById(i);
                    if (progressBar != null) {
                        i = R.id.pb_use_game_load;
                        ProgressBar progressBar2 = (ProgressBar) view.findViewById(i);
                        if (progressBar2 != null) {
                            i = R.id.rly_all_unuse_game_label;
                            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(i);
                            if (relativeLayout != null) {
                                i = R.id.rly_all_use_game_label;
                                RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(i);
                                if (relativeLayout2 != null) {
                                    i = R.id.rly_unuse_game_open;
                                    RelativeLayout relativeLayout3 = (RelativeLayout) view.findViewById(i);
                                    if (relativeLayout3 != null) {
                                        i = R.id.rly_unuse_loading;
                                        RelativeLayout relativeLayout4 = (RelativeLayout) view.findViewById(i);
                                        if (relativeLayout4 != null) {
                                            i = R.id.rly_use_game_loading;
                                            RelativeLayout relativeLayout5 = (RelativeLayout) view.findViewById(i);
                                            if (relativeLayout5 != null) {
                                                i = R.id.rly_useGameOpen;
                                                RelativeLayout relativeLayout6 = (RelativeLayout) view.findViewById(i);
                                                if (relativeLayout6 != null) {
                                                    i = R.id.rv_all_unuse_game;
                                                    GcsdkRecyclerView gcsdkRecyclerView = (GcsdkRecyclerView) view.findViewById(i);
                                                    if (gcsdkRecyclerView != null) {
                                                        i = R.id.rv_all_use_game;
                                                        GcsdkRecyclerView gcsdkRecyclerView2 = (GcsdkRecyclerView) view.findViewById(i);
                                                        if (gcsdkRecyclerView2 != null) {
                                                            i = R.id.tv_all_unuse_game_label;
                                                            TextView textView = (TextView) view.findViewById(i);
                                                            if (textView != null) {
                                                                i = R.id.tv_all_use_game_label;
                                                                TextView textView2 = (TextView) view.findViewById(i);
                                                                if (textView2 != null) {
                                                                    i = R.id.tv_open;
                                                                    TextView textView3 = (TextView) view.findViewById(i);
                                                                    if (textView3 != null) {
                                                                        i = R.id.tv_unuse_game_open;
                                                                        TextView textView4 = (TextView) view.findViewById(i);
                                                                        if (textView4 != null) {
                                                                            i = R.id.tv_unuse_game_scope;
                                                                            TextView textView5 = (TextView) view.findViewById(i);
                                                                            if (textView5 != null) {
                                                                                i = R.id.tv_use_game_scope;
                                                                                TextView textView6 = (TextView) view.findViewById(i);
                                                                                if (textView6 != null) {
                                                                                    i = R.id.view_header;
                                                                                    View findViewById = view.findViewById(i);
                                                                                    if (findViewById != null) {
                                                                                        // Reached only after all 20 lookups succeed. The
                                                                                        // root itself is cast to LinearLayout, so a root of
                                                                                        // another type fails with ClassCastException even
                                                                                        // when every child is present.
                                                                                        return new GcsdkVoucherGameScopeViewLayoutBinding((LinearLayout) view, reboundLayout, gcsdkNestedScrollView, listItemCover, progressBar, progressBar2, relativeLayout, relativeLayout2, relativeLayout3, relativeLayout4, relativeLayout5, relativeLayout6, gcsdkRecyclerView, gcsdkRecyclerView2, textView, textView2, textView3, textView4, textView5, textView6, findViewById);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the int ID into its full
        // resource name for the message, and would itself throw if i were not a valid resource ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
