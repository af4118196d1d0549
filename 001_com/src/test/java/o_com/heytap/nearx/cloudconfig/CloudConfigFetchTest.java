/*
 * Tests cloud config fetching from a local server: a check-update answer points at a signed config
 * package. CloudConfigCtrl downloads it, verifies it against a public key set as a system
 * property, stores it and delivers it to an observableList subscriber as GameRule objects. The
 * server url and the signature key travel through system properties that tearDown clears, so each
 * test sets them before building its control. Further tests cover a forced update check being
 * sent, the default manifest for a plugin directory without one, and a mapped Observable handing
 * its current value to each subscriber.
 */
package o_com.heytap.nearx.cloudconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.heytap.env.TestEnv;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPOutputStream;

import kotlin.Pair;
import kotlin.Unit;
import o_com.heytap.nearx.cloudconfig.anotation.FieldIndex;
import o_com.heytap.nearx.cloudconfig.api.ConfigParser;
import o_com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigResponse;
import o_com.heytap.nearx.cloudconfig.bean.ConfigTrace;
import o_com.heytap.nearx.cloudconfig.bean.EntityQueryParams;
import o_com.heytap.nearx.cloudconfig.bean.TapManifest;
import o_com.heytap.nearx.cloudconfig.bean.UpdateConfigItem;
import o_com.heytap.nearx.cloudconfig.datasource.DirConfig;
import o_com.heytap.nearx.cloudconfig.impl.EntityPluginFileProvider;
import o_com.heytap.nearx.cloudconfig.observable.Observable;
import okio.ByteString;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GameCenterServer;

/**
 * A config is fetched from the server stand-in: check-update names a new version, the signed
 * package is downloaded, checked and stored, and the subscriber gets its rows as entities.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudConfigFetchTest {

    /**
     * Row entity: FieldIndex maps JSON keys 1 and 2 to these fields, and a row's string "10" is
     * read into the int value.
     */
    public static class GameRule {
        @FieldIndex(index = 1)
        public String name = "";
        @FieldIndex(index = 2)
        public int value;
    }

    private GameCenterServer server;

    @After
    public void tearDown() {
        if (server != null) server.close();
        System.clearProperty(Env.TEST_URL_KEY);
        System.clearProperty(TestEnv.SIGNATURE_KEY);
    }

    /** A test-environment config control for the product, with game_rules (version 1) as its config. */
    private static CloudConfigCtrl gameRulesCtrl(String productId) {
        // The parser names game_rules at version 1 as the default config, so a server item with
        // version 3 is an update.
        ConfigParser parser = service -> new Pair<>("game_rules", 1);
        return new CloudConfigCtrl.Builder()
                .apiEnv(Env.TEST)
                .productId(productId)
                .defaultConfigs(parser, GameRule.class)
                .build(RuntimeEnvironment.getApplication());
    }

    private static byte[] gzip(byte[] data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the GZIP stream in try-with-resources writes its trailer before the bytes are
        // taken.
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(data);
        }
        return out.toByteArray();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // Lower-case hex with two digits per byte; for a negative byte, %02x prints the value plus
        // 256, so 0xff stays ff.
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    @Test
    public void fetchesSignedConfigAndNotifiesSubscriber() throws Exception {
        server = GameCenterServer.start(0, null);
        // A fresh P-256 key pair on each run: the X.509-encoded public key goes to the property as
        // hex, and the private key signs the content.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair keys = generator.generateKeyPair();
        System.setProperty(TestEnv.SIGNATURE_KEY, hex(keys.getPublic().getEncoded()));
        // Set before the control is built, so the control's requests go to the local server.
        System.setProperty(Env.TEST_URL_KEY, server.getBaseUrl());

        // The package: header (lengths, code, version, type, signature), then the gzipped rows.
        byte[] content = gzip("[{\"1\":\"speed\",\"2\":\"10\"},{\"1\":\"jump\",\"2\":\"3\"}]".getBytes(StandardCharsets.UTF_8));
        // Only the gzipped content is signed, not the header.
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(keys.getPrivate());
        signer.update(content);
        byte[] sign = signer.sign();
        byte[] code = "game_rules".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream pkg = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(pkg);
        // Package layout, big-endian as DataOutputStream writes it: two zero shorts, an int header
        // length, then the header itself.
        out.writeShort(0);
        out.writeShort(0);
        // The length counts the header after this int: 2 for the code length short, the code
        // bytes, 4 for the version int, 1 for the type byte, then the signature; with the 10-byte
        // code that is 17 plus the signature length.
        out.writeInt(2 + code.length + 4 + 1 + sign.length);
        out.writeShort(code.length);
        out.write(code);
        // Version 3, matching the update item below.
        out.writeInt(3);
        out.writeByte(1);
        out.write(sign);
        out.write(content);
        out.flush();
        // The package is served at the url named in the update item.
        server.put("/cfg/game_rules_3", "application/octet-stream", pkg.toByteArray());

        // The update item names game_rules, version 3 and the package url; the response is encoded
        // with its ADAPTER and gzipped before being served.
        CheckUpdateConfigResponse answer = new CheckUpdateConfigResponse(200,
                Collections.singletonList(new UpdateConfigItem("game_rules", 1, 3, server.getBaseUrl() + "/cfg/game_rules_3", 0)),
                "test_product", 5, ByteString.EMPTY);
        // Served at the product's check-update path; the end of the test expects the first
        // received request to carry a body= query.
        server.put("/v2/test_product/checkUpdate", "application/octet-stream",
                gzip(CheckUpdateConfigResponse.ADAPTER.encode(answer)));

        CloudConfigCtrl ctrl = gameRulesCtrl("test_product");

        CountDownLatch got = new CountDownLatch(1);
        AtomicReference<List<GameRule>> rules = new AtomicReference<>();
        // The subscriber may first get a null or empty list; only a non-empty list counts as the
        // fetched rows and releases the latch.
        ctrl.from("game_rules").observableList(GameRule.class).subscribe(list -> {
            if (list != null && !list.isEmpty()) {
                rules.set(list);
                got.countDown();
            }
            return Unit.INSTANCE;
        }, null);

        // Fetch, verification and delivery run asynchronously, so the test waits up to 20 seconds.
        assertTrue("subscriber got the fetched rows", got.await(20, TimeUnit.SECONDS));
        List<GameRule> list = rules.get();
        assertNotNull(list);
        assertEquals(2, list.size());
        assertEquals("speed", list.get(0).name);
        assertEquals(10, list.get(0).value);
        // The stored version for game_rules is now 3, the downloaded one.
        assertEquals(3, (int) ctrl.configCodeVersion("game_rules").getSecond());
        assertTrue(server.getReceived().get(0).query.startsWith("body="));
    }

    @Test
    public void updateCheckReportsTheCheckItSends() throws Exception {
        server = GameCenterServer.start(0, null);
        System.setProperty(Env.TEST_URL_KEY, server.getBaseUrl());
        CloudConfigCtrl ctrl = gameRulesCtrl("check_product");

        // No check-update answer is registered for this product, so true shows only that the check
        // was sent.
        assertTrue("an update check that is sent reports success",
                ctrl.innerForceUpdate(true, Collections.singletonList("game_rules")));
    }

    @Test
    public void pluginDirectoryWithoutManifestGivesTheDefaultManifest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "plugin_config");
        // mkdirs returns false if the directory already exists, so this also asserts a fresh
        // directory.
        assertTrue(dir.mkdirs());
        // A one-byte file named like a plugin apk, with no manifest beside it.
        Files.write(new File(dir, "net_v2.apk").toPath(), new byte[]{1});
        DirConfig dirConfig = new DirConfig(context, Env.TEST, "plugin_product", "", null, null, false, "", null);
        // The trace's path is the directory, which the provider reads.
        ConfigTrace trace = new ConfigTrace(dirConfig, "plugins", 3, 1, false, false, dir.getPath());

        List<TapManifest> manifests = new EntityPluginFileProvider(trace)
                .queryEntities(new EntityQueryParams("plugins", Collections.emptyList(), null));
        // One default-constructed TapManifest, compared by equals.
        assertEquals(Collections.singletonList(new TapManifest()), manifests);
    }

    @Test
    public void mappedStreamGivesItsCurrentValueOnlyToTheNewSubscriber() {
        // just(1) holds a current value, and map doubles it to 2.
        Observable<Integer> doubled = Observable.just(1).map(v -> v * 2);
        List<Integer> first = new ArrayList<>();
        List<Integer> second = new ArrayList<>();
        doubled.subscribe(v -> { first.add(v); return Unit.INSTANCE; }, null);
        doubled.subscribe(v -> { second.add(v); return Unit.INSTANCE; }, null);
        // Each subscriber receives 2 once on subscribing; the first does not get it again when the
        // second subscribes.
        assertEquals(Collections.singletonList(2), first);
        assertEquals(Collections.singletonList(2), second);
    }
}
