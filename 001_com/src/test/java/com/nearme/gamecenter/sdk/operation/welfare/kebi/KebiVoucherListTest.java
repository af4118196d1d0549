/*
 * Serves a protostuff-encoded voucher answer holding two vouchers at the path of the my-vouchers
 * URL and signs a player in. It then opens the fragment container activity on fragment tag 6 and
 * polls the main looper until the voucher list holds two data rows or ten seconds pass. Finally it
 * checks that the server saw a request on that path and that the first two rows show the plain
 * voucher's amount and the discount voucher's rate. The voucher helper builds each VoucherDto from
 * type, name, balance and discount.
 */
package com.nearme.gamecenter.sdk.operation.welfare.kebi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.nearme.game.host.HostExample;
import com.nearme.game.service.account.SignIn;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.voucher.MyVouchersDto;
import com.oppo.game.sdk.domain.dto.voucher.VoucherDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The player's coin vouchers (fragment 6 in games://sdk/frag/container): the page asks the server
 * for the signed-in player's vouchers and lists them, a plain one by its amount and a discount one
 * by its rate.
 */
@RunWith(RobolectricTestRunner.class)
public class KebiVoucherListTest {

    @Test
    public void playersVouchersAreListed() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        SignIn.as("u-3", "player3");
        MyVouchersDto answer = new MyVouchersDto();
        answer.setCode("200");
        answer.setTotal(2);
        answer.setVoucherDtoList(Arrays.asList(voucher(2, "Welcome", 500, 0f), voucher(5, "Weekend", 0, 0.8f)));
        // Only the path part of the configured URL keys the served answer, so the request matches
        // whatever host the URL names.
        String path = new URL(ApiUrls.MY_VOUCHERS_URL).getPath();
        server.put(path, "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(answer, RuntimeSchema.getSchema(MyVouchersDto.class), LinkedBuffer.allocate()));

        Application app = RuntimeEnvironment.getApplication();
        // The internal-activity flag and fragment tag 6 together select the voucher page inside
        // the container activity.
        Intent intent = new Intent(app, com.nearme.game.service.ui.activity.FragContainerActivity.class)
                .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                .putExtra("fragment_tag", 6);
        Activity screen = Robolectric.buildActivity(com.nearme.game.service.ui.activity.FragContainerActivity.class, intent)
                .setup().get();

        ListView list = screen.findViewById(R.id.kebi_detail_list);
        long deadline = System.currentTimeMillis() + 10_000;
        // Data rows are the adapter count minus header and footer views. Each pass idles the
        // looper and sleeps 20 ms so background work can finish, and the deadline stops the loop
        // after ten seconds instead of hanging.
        while (list.getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount() < 2
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(!server.getReceived(path).isEmpty());
        List<String> rows = new ArrayList<>();
        // Each data row's view is built from the adapter and reduced to its visible texts, so the
        // checks below work on plain strings.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(String.valueOf(HostExample.visibleTexts(list.getAdapter().getView(i, null, list))));
        }
        // The stand-in answers every page alike, so later pages may repeat the first one.
        assertTrue(rows.toString(), rows.size() >= 2);
        // Row 0 is the type-2 voucher with balance 500, so its text must contain 5. Row 1 is the
        // type-5 voucher with discount 0.8, expected to read 8.0.
        assertTrue(rows.get(0), rows.get(0).contains("5"));
        assertTrue(rows.get(1), rows.get(1).contains("8.0"));
    }

    private static VoucherDto voucher(int type, String name, int balance, float discount) {
        VoucherDto dto = new VoucherDto();
        dto.setType(type);
        dto.setName(name);
        dto.setBalance(balance);
        dto.setVouDiscount(discount);
        return dto;
    }
}
