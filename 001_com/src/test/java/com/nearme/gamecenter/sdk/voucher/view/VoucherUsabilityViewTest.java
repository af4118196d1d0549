/*
 * Attaches two voucher tab views to a Robolectric activity, one given a single voucher and one
 * given an empty list. It checks that the first lists one row showing the voucher's name and
 * formatted amount, while the second hides its list.
 */
package com.nearme.gamecenter.sdk.voucher.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.gamecenter.sdk.voucher.R;
import com.nearme.gamecenter.sdk.voucher.VoucherUtil;
import com.oppo.game.sdk.domain.dto.voucher.VouInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import androidx.recyclerview.widget.RecyclerView;

@RunWith(RobolectricTestRunner.class)
public class VoucherUsabilityViewTest {

    @Before
    public void startService() {
        new ServiceInitTask().onServiceOnCreate(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aTabListsEachVoucherWithItsAmountAndAnEmptyTabListsNone() {
        VouInfo voucher = new VouInfo();
        voucher.setVouName("10 off");
        voucher.setAmount(250);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);

        VoucherUsabilityView toUse = new VoucherUsabilityView(false, "none to use", activity, 0,
                Collections.singletonList(voucher), "game", 0L);
        page.addView(toUse);
        VoucherUsabilityView used = new VoucherUsabilityView(false, "none used", activity, 1,
                Collections.<VouInfo>emptyList(), "game", 0L);
        page.addView(used);
        // Runs posted work such as layout, so the RecyclerView has bound and laid out its rows
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = toUse.findViewById(R.id.rv_usability);
        assertEquals(1, list.getAdapter().getItemCount());
        // Row 0 must exist as a child, which needs the view attached and laid out. Its text is the
        // name, a space, then formatKeBi of 250.
        assertEquals("10 off " + VoucherUtil.INSTANCE.formatKeBi(250), ((TextView) list.getChildAt(0)).getText().toString());
        // With no vouchers, the list view itself is GONE rather than merely empty.
        assertEquals(View.GONE, used.findViewById(R.id.rv_usability).getVisibility());
    }
}
