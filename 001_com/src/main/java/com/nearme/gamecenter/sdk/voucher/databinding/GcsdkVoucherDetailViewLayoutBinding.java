/*
 * Gathers the views of the gcsdk_voucher_detail_view_layout layout into one immutable object of
 * typed fields. inflate builds the tree from the layout resource, can add it to a parent, and
 * always ends by calling bind on the new root. bind resolves twenty-two child views by id one
 * after another and builds the binding only when none of them is absent. When a lookup fails, it
 * reports the first failing id by name. The voucher scope scroller is bound as a
 * GcsdkNestedScrollView here, so the layout must use that class under its id.
 */
package com.nearme.gamecenter.sdk.voucher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback.ListItemCover;
import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkRecyclerView;
import com.nearme.gamecenter.sdk.voucher.R;
import com.nearme.gamecenter.sdk.widget.GcsdkNestedScrollView;

/**
 * Fulfils the AndroidX ViewBinding interface, which requires only getRoot. Because all fields are
 * final, an instance keeps the same view references for its whole life.
 */
public final class GcsdkVoucherDetailViewLayoutBinding implements ViewBinding {
    /**
     * Public fields give direct access to the child views. The type of each field matches the cast
     * in bind, so a layout change that alters a view's class must also change this field.
     */
    public final TextView conditionsOfUseContent;
    public final LinearLayout installedUnuseGameContainer;
    public final GcsdkRecyclerView installedUnuseGameList;
    public final LinearLayout installedUseGameContainer;
    public final GcsdkRecyclerView installedUseGameList;
    public final TextView installedUseGameScope;
    public final ListItemCover listItemCover;
    public final RelativeLayout moreOtherUseGameRecommendContainer;
    public final LinearLayout otherUseGameRecommendContainer;
    public final GcsdkRecyclerView otherUseGameRecommendList;
    /**
     * The root is private and reached through getRoot or getRootLayout. bind casts it to
     * LinearLayout, so a different root class throws ClassCastException before any missing-view
     * check.
     */
    private final LinearLayout rootView;
    public final ImageView rightArrow;
    public final TextView termOfValidity;
    public final LinearLayout voucherConditionsOfUse;
    public final LinearLayout voucherDetailContainer;
    public final TextView voucherDenominationType;
    public final TextView voucherExample;
    /**
     * Unlike a plain ScrollView field, this is typed as GcsdkNestedScrollView. bind casts to the
     * same class, so the layout's gcsdk_voucher_scope_scroller view must be that class or a
     * subclass.
     */
    public final GcsdkNestedScrollView voucherScopeScroller;
    public final ImageView voucherTypeIcon;
    public final TextView voucherTypeName;
    public final TextView voucherUseThreshold;
    public final TextView watch;
    /**
     * Only this field is a bare View, since bind looks it up without a cast.
     */
    public final View viewHeader;

    /**
     * Satisfies the interface by returning the same object as getRootLayout, widened to View.
     */
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Only bind calls this private constructor, and it passes nothing null, which keeps every
     * public field non-null. The parameters are matched by position: root first, then the field
     * order. Several share a type, so reordering them would still compile but attach fields to the
     * wrong views.
     */
    private GcsdkVoucherDetailViewLayoutBinding(LinearLayout rootView, TextView conditionsOfUseContent, LinearLayout installedUnuseGameContainer, GcsdkRecyclerView installedUnuseGameList, LinearLayout installedUseGameContainer, GcsdkRecyclerView installedUseGameList, TextView installedUseGameScope, ListItemCover listItemCover, RelativeLayout moreOtherUseGameRecommendContainer, LinearLayout otherUseGameRecommendContainer, GcsdkRecyclerView otherUseGameRecommendList, ImageView rightArrow, TextView termOfValidity, LinearLayout voucherConditionsOfUse, LinearLayout voucherDetailContainer, TextView voucherDenominationType, TextView voucherExample, GcsdkNestedScrollView voucherScopeScroller, ImageView voucherTypeIcon, TextView voucherTypeName, TextView voucherUseThreshold, TextView watch, View viewHeader) {
        this.rootView = rootView;
        this.conditionsOfUseContent = conditionsOfUseContent;
        this.installedUnuseGameContainer = installedUnuseGameContainer;
        this.installedUnuseGameList = installedUnuseGameList;
        this.installedUseGameContainer = installedUseGameContainer;
        this.installedUseGameList = installedUseGameList;
        this.installedUseGameScope = installedUseGameScope;
        this.listItemCover = listItemCover;
        this.moreOtherUseGameRecommendContainer = moreOtherUseGameRecommendContainer;
        this.otherUseGameRecommendContainer = otherUseGameRecommendContainer;
        this.otherUseGameRecommendList = otherUseGameRecommendList;
        this.rightArrow = rightArrow;
        this.termOfValidity = termOfValidity;
        this.voucherConditionsOfUse = voucherConditionsOfUse;
        this.voucherDetailContainer = voucherDetailContainer;
        this.voucherDenominationType = voucherDenominationType;
        this.voucherExample = voucherExample;
        this.voucherScopeScroller = voucherScopeScroller;
        this.voucherTypeIcon = voucherTypeIcon;
        this.voucherTypeName = voucherTypeName;
        this.voucherUseThreshold = voucherUseThreshold;
        this.watch = watch;
        this.viewHeader = viewHeader;
    }

    /**
     * Gives callers the root as a LinearLayout, sparing the cast that getRoot would need.
     */
    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * Inflates and binds in one call. A null parent is allowed only when attachToParent is false,
     * since the true branch calls addView on parent.
     */
    public static GcsdkVoucherDetailViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Supplying parent with attachToRoot false makes LayoutInflater size the root's layout
        // params for that parent and return the inflated root itself. With true it would return
        // the parent instead, and bind would receive the wrong view.
        View root = inflater.inflate(R.layout.gcsdk_voucher_detail_view_layout, parent, false);
        // Attaching happens here, after inflation, and only on request. A caller that passes false
        // must add getRoot to a container itself.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind searches the subtree of root, so the optional attach above does not affect which
        // views it finds.
        return bind(root);
    }

    /**
     * Accepts any view but succeeds only for this layout's LinearLayout root with all required ids
     * beneath it. Otherwise it throws ClassCastException for a wrong class or NullPointerException
     * for an absent id.
     */
    public static GcsdkVoucherDetailViewLayoutBinding bind(View rootView) {
        // id always holds the id of the most recent lookup. When a lookup fails, control falls
        // past every nested block with id unchanged, and the error message reads it there.
        int id = R.id.gcsdk_conditions_of_use_content;
        // findViewById returns null if neither rootView nor any descendant has the id. If the view
        // exists but is of another class, the cast throws ClassCastException instead.
        TextView gcsdkConditionsOfUseContent = (TextView) rootView.findViewById(id);
        // Each found view unlocks the next lookup, in the alphabetical order of the id names. Only
        // the first absent id is ever reported: if list_item_cover and view_header were both
        // missing, the message would name list_item_cover.
        if (gcsdkConditionsOfUseContent != null) {
            id = R.id.gcsdk_voucher_conditions_of_use;
            LinearLayout gcsdkVoucherConditionsOfUse = (LinearLayout) rootView.findViewById(id);
            if (gcsdkVoucherConditionsOfUse != null) {
                id = R.id.gcsdk_voucher_scope_scroller;
                // The cast targets GcsdkNestedScrollView, so a platform ScrollView under this id
                // would throw ClassCastException here.
                GcsdkNestedScrollView gcsdkVoucherScopeScroller = (GcsdkNestedScrollView) rootView.findViewById(id);
                if (gcsdkVoucherScopeScroller != null) {
                    id = R.id.iv_rightArrow;
                    ImageView ivRightArrow = (ImageView) rootView.findViewById(id);
                    if (ivRightArrow != null) {
                        id = R.id.iv_voucherTypeIcon;
                        ImageView ivVoucherTypeIcon = (ImageView) rootView.findViewById(id);
                        if (ivVoucherTypeIcon != null) {
                            id = R.id.list_item_cover;
                            ListItemCover listItemCover = (ListItemCover) rootView.findViewById(id);
                            if (listItemCover != null) {
                                id = R.id.lly_installedUnuseGame;
                                LinearLayout llyInstalledUnuseGame = (LinearLayout) rootView.findViewById(id);
                                if (llyInstalledUnuseGame != null) {
                                    id = R.id.lly_installedUseGame;
                                    LinearLayout llyInstalledUseGame = (LinearLayout) rootView.findViewById(id);
                                    if (llyInstalledUseGame != null) {
                                        id = R.id.lly_otherUseGameRecommend;
                                        LinearLayout llyOtherUseGameRecommend = (LinearLayout) rootView.findViewById(id);
                                        if (llyOtherUseGameRecommend != null) {
                                            id = R.id.lly_voucherDetail;
                                            LinearLayout llyVoucherDetail = (LinearLayout) rootView.findViewById(id);
                                            if (llyVoucherDetail != null) {
                                                id = R.id.rtl_moreOtherUseGameRecommend;
                                                RelativeLayout rtlMoreOtherUseGameRecommend = (RelativeLayout) rootView.findViewById(id);
                                                if (rtlMoreOtherUseGameRecommend != null) {
                                                    id = R.id.rv_installedUnuseGame;
                                                    GcsdkRecyclerView rvInstalledUnuseGame = (GcsdkRecyclerView) rootView.findViewById(id);
                                                    if (rvInstalledUnuseGame != null) {
                                                        id = R.id.rv_installedUseGame;
                                                        GcsdkRecyclerView rvInstalledUseGame = (GcsdkRecyclerView) rootView.findViewById(id);
                                                        if (rvInstalledUseGame != null) {
                                                            id = R.id.rv_otherUseGameRecommend;
                                                            GcsdkRecyclerView rvOtherUseGameRecommend = (GcsdkRecyclerView) rootView.findViewById(id);
                                                            if (rvOtherUseGameRecommend != null) {
                                                                id = R.id.tv_installedUseGameScope;
                                                                TextView tvInstalledUseGameScope = (TextView) rootView.findViewById(id);
                                                                if (tvInstalledUseGameScope != null) {
                                                                    id = R.id.tv_termOfValidity;
                                                                    TextView tvTermOfValidity = (TextView) rootView.findViewById(id);
                                                                    if (tvTermOfValidity != null) {
                                                                        id = R.id.tv_voucherDenominationType;
                                                                        TextView tvVoucherDenominationType = (TextView) rootView.findViewById(id);
                                                                        if (tvVoucherDenominationType != null) {
                                                                            id = R.id.tv_voucherExample;
                                                                            TextView tvVoucherExample = (TextView) rootView.findViewById(id);
                                                                            if (tvVoucherExample != null) {
                                                                                id = R.id.tv_voucherTypeName;
                                                                                TextView tvVoucherTypeName = (TextView) rootView.findViewById(id);
                                                                                if (tvVoucherTypeName != null) {
                                                                                    id = R.id.tv_voucherUseThreshold;
                                                                                    TextView tvVoucherUseThreshold = (TextView) rootView.findViewById(id);
                                                                                    if (tvVoucherUseThreshold != null) {
                                                                                        id = R.id.tv_watch;
                                                                                        TextView tvWatch = (TextView) rootView.findViewById(id);
                                                                                        if (tvWatch != null) {
                                                                                            id = R.id.view_header;
                                                                                            // The final lookup has no cast and fails only when
                                                                                            // view_header is absent.
                                                                                            View viewHeader = rootView.findViewById(id);
                                                                                            if (viewHeader != null) {
                                                                                                // All twenty-two views were found. The constructor's
                                                                                                // argument order differs from the lookup order:
                                                                                                // llyVoucherDetail, found tenth, is passed fifteenth
                                                                                                // as voucherDetailContainer, and
                                                                                                // gcsdkVoucherScopeScroller, found third, is passed
                                                                                                // eighteenth.
                                                                                                return new GcsdkVoucherDetailViewLayoutBinding((LinearLayout) rootView, gcsdkConditionsOfUseContent, llyInstalledUnuseGame, rvInstalledUnuseGame, llyInstalledUseGame, rvInstalledUseGame, tvInstalledUseGameScope, listItemCover, rtlMoreOtherUseGameRecommend, llyOtherUseGameRecommend, rvOtherUseGameRecommend, ivRightArrow, tvTermOfValidity, gcsdkVoucherConditionsOfUse, llyVoucherDetail, tvVoucherDenominationType, tvVoucherExample, gcsdkVoucherScopeScroller, ivVoucherTypeIcon, tvVoucherTypeName, tvVoucherUseThreshold, tvWatch, viewHeader);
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
            }
        }
        // Runs only when some lookup came back null. getResourceName converts the stored numeric
        // id into its package:type/entry name, which makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked NullPointerException, so it passes through inflate to its caller
        // without any throws declaration.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
