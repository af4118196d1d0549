/*
 * Shows one privilege detail row: an icon, the privilege name, and a description in which some
 * words are clickable links. setClickSpan reads the privilege's stat map, keyed by a placeholder,
 * each mapping link text to a URL. It first swaps every placeholder in the description for its
 * link text, then parses the result as HTML. It then finds each link text in the parsed text and
 * covers it with a clickable, colored span. A click reports a statistic and routes to the URL,
 * tagged with the privilege id.
 */
package com.nearme.gamecenter.sdk.operation.vip.item;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.heytap.cdo.component.router.RouterRequest;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.UriUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.amber.AmberPrivilege;

import java.util.HashMap;
import java.util.Map;

/**
 * 福利详情item
 */
public class VIPAmberDetailItem  extends BaseView<AmberPrivilege> {
    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;

    public VIPAmberDetailItem(Context context) {
        this(context, null);
    }

    public VIPAmberDetailItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VIPAmberDetailItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.gcsdk_vip_amber_detail_item, this, true);
        this.iconView = rootView.findViewById(R.id.gcsdk_item_privilege_detail_icon);
        this.titleView = rootView.findViewById(R.id.gcsdk_item_privilege_detail_icon_title);
        this.contentView = rootView.findViewById(R.id.gcsdk_vip_amber_detail_content);
        return rootView;
    }

    @Override
    public void onBindData(View root, AmberPrivilege amberPrivilege) {
        // The icon loads with null display options, leaving the choice of options to the loader
        // helper.
        ImageLoaderHelper.getInstance().loadImage(amberPrivilege.getIconDetail(), iconView, null);
        this.titleView.setText(amberPrivilege.getName());
        setClickSpan(amberPrivilege);
    }

    private void setClickSpan(final AmberPrivilege privilege) {
        // stat, desc and every inner map are used without null checks, so the privilege must carry
        // all of them.
        Map<String, Map<String, String>> stat = privilege.getStat();
        String desc = privilege.getDesc();

        final SpannableStringBuilder ssBuilder = new SpannableStringBuilder();

        for (String key : stat.keySet()) {
            Map<String, String> linkMap = stat.get(key);
            for (String str : linkMap.keySet()) {
                // For example, desc "see {a}" with stat {"{a}": {"guide": url}} becomes "see
                // guide". If a placeholder lists several link texts, only the first one replaces
                // it, because the placeholder is gone after that.
                desc = desc.replace(key, str);
            }
        }

        // Replacement happens before HTML parsing, so span offsets below are taken from the parsed
        // plain text, not the raw markup.
        Spanned spanned = Html.fromHtml(desc);
        ssBuilder.append(spanned);

        for (String key : stat.keySet()) {
            Map<String, String> linkMap = stat.get(key);

            for (final String str : linkMap.keySet()) {
                // indexOf returns the first occurrence only, so link text that appears twice is
                // linked once. When the text is not found, the break skips the remaining link
                // texts under that placeholder and moves on to the next placeholder.
                final int begin = spanned.toString().indexOf(str);

                int end = spanned.toString().indexOf(str) + str.length();
                if (begin < 0 || end > ssBuilder.length()) {
                    //end不能大于ssBuilder长度
                    break;
                }
                ssBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // The URL is looked up when the span is tapped; an empty URL makes the tap
                        // do nothing.
                        String url = linkMap.get(str);
                        if (!TextUtils.isEmpty(url)) {
                            // 埋点
                            Map<String, String> map = new HashMap<>();
                            map.put("content_id", mData.getName());
                            map.put("rel_content_id", url);
                            map.put(BuilderMap.VIP_LV_PAIR.first, BuilderMap.VIP_LV_PAIR.second);
                            StatisticsEnum.statistics(StatisticsEnum.VIP_AMBER_PRIVILEGE_DETAIL_LINK_CLICK, map);

                            // For a privilege with id 5, the URL gets enterMod=PlayerState5_2, and
                            // page_id is set to "5".
                            RouterRequest router = new RouterRequest(mActivity, UriUtil.appendQueryParam(url, "enterMod", "PlayerState" + privilege.getId() + "_2"));
                            router.putExtra("jump_scene", "/home");
                            router.putExtra("module_id", "0");
                            router.putExtra("page_id", String.valueOf(privilege.getId()));
                            router.start();
                        }
                    }

                    // The underline is removed here; the link color comes from the separate
                    // ForegroundColorSpan added below.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        //去掉ClickableSpan的下划线
                        ds.setUnderlineText(false);
                    }
                }, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                //设置颜色
                ssBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gcsdk_text_click_0A7FFB)), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpan.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(ssBuilder);
    }
}
