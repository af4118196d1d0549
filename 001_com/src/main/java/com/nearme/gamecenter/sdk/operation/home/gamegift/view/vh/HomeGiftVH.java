/*
 * Binds one gift row: avatar, VIP tag, name, two description lines and a claim button, all taken
 * from a GiftDto. bindData fills the views and sets the button's state and text size from
 * canExchange and remain. Tapping the row builds a gift-detail route, fills its bundle with
 * statistics and page data, and posts it on the EventBus instead of starting it directly. The
 * holder must live inside a HomeActivity, because the click handler casts its context to that
 * class.
 */
package com.nearme.gamecenter.sdk.operation.home.gamegift.view.vh;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.HomeActivity;
import com.nearme.gamecenter.sdk.operation.home.gamegift.fragment.GiftListFragment;
import com.nearme.gamecenter.sdk.operation.welfare.base.viewholder.SimpleHolderView;
import com.oppo.game.sdk.domain.dto.GiftDto;
import com.belraren.imageloader.DisplayOptions;

public class HomeGiftVH extends SimpleHolderView<GiftDto> {
    /**
     * These initializers run after the super constructor has inflated gcsdk_item_gift, so itemView
     * is already set when these lookups execute.
     */
    ImageView avatarView = (ImageView) this.itemView.findViewById(R.id.gcsdk_iv_ava);
    ImageView vipTagView = (ImageView) this.itemView.findViewById(R.id.gcsdk_vip_tag_iv);
    TextView titleView = (TextView) this.itemView.findViewById(R.id.gcsdk_tv_title1);
    TextView descView1 = (TextView) this.itemView.findViewById(R.id.gcsdk_tv_desc1);
    TextView descView2 = (TextView) this.itemView.findViewById(R.id.gcsdk_tv_desc2);
    TextView button = (TextView) this.itemView.findViewById(R.id.gcsdk_btn_get);
    private int jumpOrigin;
    private DisplayOptions imageOptions;

    public HomeGiftVH(Context context, int jumpOrigin) {
        super(context, R.layout.gcsdk_item_gift);
        this.context = context;
        this.jumpOrigin = jumpOrigin;
        // One options object, with in-memory caching, is reused for every avatar this holder
        // loads.
        this.imageOptions = new DisplayOptions.Builder().setCacheInMemory(true).build();
    }

    @Override
    public void bindData(Context context, GiftDto model, final int position) {
        // A null or empty URL skips loading, so a recycled row keeps whatever avatar it showed
        // before.
        if (!TextUtils.isEmpty(model.getUrl())) {
            ImageLoaderHelper.getInstance().loadImage(model.getUrl(), this.avatarView, this.imageOptions);
        }
        // 0 and 8 are View.VISIBLE and View.GONE, so only isVip 1 shows the tag.
        this.vipTagView.setVisibility(model.getIsVip() == 1 ? 0 : 8);
        this.titleView.setText(model.getName());
        // remain and price are turned into strings and passed as the two format arguments of
        // gcsdk_gift_desc1.
        this.descView1.setText(context.getString(R.string.gcsdk_gift_desc1, model.getRemain() + "", model.getPrice() + ""));
        this.descView2.setText(model.getContent());
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both casts throw unless the holder's context is a HomeActivity. The route is
                // only built here and is posted on the EventBus at the end of the handler.
                ActivityRouter routes = new ActivityRouter((HomeActivity) HomeGiftVH.this.getContext(), "games://sdk/home/selected/gift/detail");
                Bundle bundle = routes.getBundle();
                Fragment fragment = ((HomeActivity) HomeGiftVH.this.getContext()).getFragmentManager().findFragmentById(R.id.gcsdk_frag_content);
                // Picks the statistics page pair. If the content fragment is a GiftListFragment,
                // the second-page pair is used; otherwise, including when there is no fragment,
                // the main-page pair is used. The chosen pair goes into the bundle and into
                // BuilderMap's global setting.
                if (fragment == null || !(fragment instanceof GiftListFragment)) {
                    bundle.putSerializable("STATISTICS_EXTRA_FIELD_MAP", new BuilderMap().put_(BuilderMap.MAIN_PAGE_ID_PAIR));
                    BuilderMap.setPageIdPair(BuilderMap.MAIN_PAGE_ID_PAIR);
                } else {
                    bundle.putSerializable("STATISTICS_EXTRA_FIELD_MAP", new BuilderMap().put_(BuilderMap.SECOND_PAGE_ID_PAIR));
                    BuilderMap.setPageIdPair(BuilderMap.SECOND_PAGE_ID_PAIR);
                }
                // The adapter position that bindData received is what is stored under "gift_id".
                bundle.putInt("gift_id", position);
                bundle.putInt("jump_origin", HomeGiftVH.this.jumpOrigin);
                bundle.putString("BUNDLE_KEY_DIALOG_TITTLE", HomeGiftVH.this.getContext().getString(R.string.gcsdk_gift_detail));
                EventBus.getInstance().post(routes);
            }
        });
        // canExchange 1 gives an enabled "get" label at 14dip. Any other value gives a disabled
        // "already got" label at 12dip.
        if (model.getCanExchange() == 1) {
            this.button.setEnabled(true);
            this.button.setText(R.string.gcsdk_tv_get);
            this.button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        } else {
            this.button.setEnabled(false);
            this.button.setText(R.string.gcsdk_tv_get_already);
            this.button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        }
        // This check runs last, so it overrides the state above. For example, canExchange 1 with
        // remain 0 ends up disabled with the adding-count text at 12dip.
        if (model.getRemain() < 1) {
            this.button.setEnabled(false);
            this.button.setText(R.string.gcsdk_adding_count);
            this.button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        }
    }

    /**
     * Lets code outside the holder reach the claim button.
     */
    public TextView getButton() {
        return this.button;
    }
}
