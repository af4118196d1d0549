/*
 * Maps each welfare answer in the list to a card kind by its runtime class and builds the holder
 * for that kind; SimpleRvAdapter holds the list. The kind from getItemViewType reaches
 * onCreateViewHolder, which passes it to the public onCreateHolder, so the type-to-holder switch
 * lives in one method and can be called directly with the same keys.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder.WelCentLimitTimeVH;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder.WelCentVHBigCustomersWel;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder.WelCentVHPayWel;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder.WelCentVHPointSign;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder.WelCentVHSign;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder.WelCentVHVipPrivilege;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder.WelCentVHVipUserWel;
import com.nearme.gamecenter.sdk.operation.welfare.base.adapter.SimpleRvAdapter;
import com.nearme.gamecenter.sdk.operation.welfare.base.viewholder.SimpleHolderView;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.PayGuideInfoDto;
import com.oppo.game.sdk.domain.dto.SdkPrivilegeDto;
import com.oppo.game.sdk.domain.dto.welfare.CertificationWelfareDto;
import com.oppo.game.sdk.domain.dto.welfare.NewRebateDto;
import com.oppo.game.sdk.domain.dto.welfare.SigninPointWelfareDto;
import com.oppo.game.sdk.domain.dto.welfare.SigninWelfareDto;
import com.oppo.game.sdk.domain.dto.welfare.VipUserWelfareDto;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The welfare centre's cards: each welfare answer gets the holder made for its kind (sign-in,
 * point sign-in, pay rebate, VIP privilege, VIP user welfare, big-customer welfare, limited-time
 * pay guide).
 */
public class WelfareCenterAdapter extends SimpleRvAdapter<ResultDto, SimpleHolderView> {

    /**
     * TYPE_UNKNOWN is what positions outside the list and unmatched classes get; onCreateHolder
     * builds the sign-in holder for it.
     */
    private static final int TYPE_UNKNOWN = 0;
    private static final int TYPE_SIGN = 1;
    private static final int TYPE_POINT_SIGN = 2;
    private static final int TYPE_PAY_WELFARE = 3;
    private static final int TYPE_VIP_PRIVILEGE = 4;
    private static final int TYPE_VIP_USER_WELFARE = 5;
    private static final int TYPE_BIG_CUSTOMERS = 6;
    private static final int TYPE_LIMIT_TIME = 7;

    /**
     * This context may be null; holders then use the parent's context.
     */
    private final Context context;

    public WelfareCenterAdapter(Context context, List<ResultDto> items) {
        super(items);
        this.context = context;
    }

    public void setData(List<ResultDto> items) {
        setItems(items);
    }

    @Override
    public int getItemViewType(int position) {
        List<ResultDto> items = getItems();
        // Guards against a null list and positions outside it, so the lookup below cannot throw;
        // such positions get TYPE_UNKNOWN.
        if (items == null || position < 0 || position >= items.size()) {
            return TYPE_UNKNOWN;
        }
        ResultDto item = items.get(position);
        // The checks run in this order and the first match wins, so a class that passes two checks
        // takes the earlier type. For example, a SigninWelfareDto gives 1, and onCreateHolder then
        // builds WelCentVHSign.
        if (item instanceof SigninWelfareDto) {
            return TYPE_SIGN;
        } else if (item instanceof SigninPointWelfareDto) {
            return TYPE_POINT_SIGN;
        } else if (item instanceof NewRebateDto) {
            return TYPE_PAY_WELFARE;
        } else if (item instanceof SdkPrivilegeDto) {
            return TYPE_VIP_PRIVILEGE;
        } else if (item instanceof VipUserWelfareDto) {
            return TYPE_VIP_USER_WELFARE;
        } else if (item instanceof CertificationWelfareDto) {
            return TYPE_BIG_CUSTOMERS;
        } else if (item instanceof PayGuideInfoDto) {
            return TYPE_LIMIT_TIME;
        }
        // Any other ResultDto ends here, and so does a null entry, since instanceof is false for
        // null.
        return TYPE_UNKNOWN;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates so that the switch from type to holder is written only once.
        return onCreateHolder(parent, viewType);
    }

    /**
     * The holder for one card kind; an unknown kind falls back to the sign-in card's holder.
     */
    public SimpleHolderView onCreateHolder(ViewGroup parent, int viewType) {
        // A null adapter context falls back to the parent's, so the holder still gets a usable
        // context.
        Context holderContext = context != null ? context : parent.getContext();
        switch (viewType) {
            case TYPE_POINT_SIGN:
                return new WelCentVHPointSign(holderContext);
            case TYPE_PAY_WELFARE:
                return new WelCentVHPayWel(holderContext);
            case TYPE_VIP_PRIVILEGE:
                return new WelCentVHVipPrivilege(holderContext);
            case TYPE_VIP_USER_WELFARE:
                return new WelCentVHVipUserWel(holderContext);
            case TYPE_BIG_CUSTOMERS:
                return new WelCentVHBigCustomersWel(holderContext);
            case TYPE_LIMIT_TIME:
                return new WelCentLimitTimeVH(holderContext);
            // TYPE_SIGN and every unmatched key share this branch, so unknown cards are drawn as
            // sign-in cards.
            case TYPE_SIGN:
            default:
                return new WelCentVHSign(holderContext);
        }
    }
}
