/*
 * Checks the view model's filtering and the strip's close button together. The test serves two
 * type-3 notices, signs in and stores "Old VIP" as the closed notice in shared preferences. It
 * then loads notices and runs the main looper until the model's LiveData holds a list, which must
 * be "New VIP" alone. That list and the same model are bound to a strip in a plain activity, and
 * the close click must write "New VIP" under the same preference key.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.voucher.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.nearme.game.service.account.SignIn;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.mine.voucher.viewmodel.VoucherSpeakerNoticeViewModel;
import com.oppo.game.sdk.domain.dto.voucher.VoucherPageNotice;
import com.oppo.game.sdk.domain.dto.voucher.VoucherPageNoticesDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The notice strip of the player's vouchers: texts from /sdk/voucher-page-notices, less the VIP
 * notice (type 3) the player closed before; closing a text remembers the VIP notice closed.
 */
@RunWith(RobolectricTestRunner.class)
public class VoucherSpeakerNoticeViewTest {

    /** "Old VIP" was closed before and is hidden; closing the shown "New VIP" remembers that one. */
    @Test
    public void closingTheShownNoticeRemembersThatNotice() throws Exception {
        VoucherPageNoticesDto notices = new VoucherPageNoticesDto();
        notices.setCode("200");
        notices.setVoucherPageNoticeList(Arrays.asList(notice("Old VIP"), notice("New VIP")));
        GameCenterServer.shared().put("/sdk/voucher-page-notices", "application/x-protostuff", ProtostuffIOUtil.toByteArray(
                notices, RuntimeSchema.getSchema(VoucherPageNoticesDto.class), LinkedBuffer.allocate()));
        SignIn.as("u-28", "player28");
        // The stored value must equal a served notice's content for that notice to be filtered
        // out; it is written before loadNotices, so the load already sees it.
        SharedPrefsHelper.getInstance().putString("SP_KEY_VOUCHER_VIP_NOTICE", "Old VIP");
        VoucherSpeakerNoticeViewModel model = new VoucherSpeakerNoticeViewModel();

        model.loadNotices();
        long deadline = System.currentTimeMillis() + 10_000;
        // getValue stays null until the load posts a result; idling the main looper delivers a
        // posted value, and after ten seconds the loop gives up, leaving null for the assertion
        // below.
        while (model.getNoticeTexts().getValue() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<String> texts = model.getNoticeTexts().getValue();
        assertEquals(Collections.singletonList("New VIP"), texts);
        // setup() takes the activity through create, start and resume, so the strip sits in a live
        // window before the click.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        VoucherSpeakerNoticeView strip = new VoucherSpeakerNoticeView(screen);
        screen.setContentView(strip);
        // The strip gets the same model that did the filtering, and the filtered texts as its
        // data, before the close click.
        strip.setVoucherSpeakerNoticeViewModel(model);
        strip.setData(texts);
        strip.findViewById(R.id.gcsdk_voucher_speaker_close).performClick();

        assertEquals("New VIP", SharedPrefsHelper.getInstance().getString("SP_KEY_VOUCHER_VIP_NOTICE"));
    }

    /**
     * Every notice built here has type 3, the type the closed-notice filter applies to, so both
     * contents can be filtered.
     */
    private static VoucherPageNotice notice(String content) {
        VoucherPageNotice notice = new VoucherPageNotice();
        notice.setType(3);
        notice.setContent(content);
        return notice;
    }
}
