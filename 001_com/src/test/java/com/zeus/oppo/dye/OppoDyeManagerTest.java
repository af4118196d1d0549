/*
 * Starts a local GameCenterServer with a canned attribution answer, points the request host at it
 * through a system property, and calls OppoDyeManager.dye with a freshly made RSA key pair. The
 * listener reports through a latch and an AtomicReference, which the test thread then reads after
 * waiting on the latch. The request the server received is then checked twice: its signature
 * against the public key, and its data field after AES decryption.
 */
package com.zeus.oppo.dye;

import android.app.Application;
import android.util.Base64;

import com.zeus.core.impl.ZeusSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import server.GameCenterServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A login dye request carries the AES-encrypted ssoid/oaid and an RSA signature of the sorted
 * parameters; an attribution answer of channel 3 hands back its adId.
 */
@RunWith(RobolectricTestRunner.class)
public class OppoDyeManagerTest {

    /**
     * Kept in a field so tearDown can close the server even when the test fails.
     */
    private GameCenterServer server;

    @After
    public void tearDown() {
        // Clears the host property so later tests do not send requests to this closed server.
        System.clearProperty("zeus.request.host");
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void loginDyeSignsRequestAndReturnsAdId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ZeusSDK.getInstance().init(app);
        ZeusSDK.getInstance().setOID("oaid-555");
        server = GameCenterServer.start(0, null);
        server.put("/sdkopen/v2/attribution/loginInfo", "application/json",
                "{\"code\":20000,\"data\":{\"channel\":\"3\",\"adId\":\"ad-77\"}}".getBytes(StandardCharsets.UTF_8));
        // The base URL is read from the running server, so the host follows whatever address it
        // took.
        System.setProperty("zeus.request.host", server.getBaseUrl());

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A new 1024-bit pair is made on each run; the private key goes to dye in Base64, and the
        // public key is kept to verify the signature.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String privateKey = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP);
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        // Only the first 16 characters are used below, as both the AES key and the IV.
        String appSecret = "0123456789abcdefSECRET";

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> adId = new AtomicReference<>();
        OppoDyeManager.dye(DyeType.LOGIN, "ssoid-1", null, appSecret, privateKey, new OppoDyeManager.OnDyeListener() {
            @Override
            public void onDyeSuccess(String id) {
                adId.set(id);
                done.countDown();
            }

            @Override
            public void onDyeFailed(int code, String msg) {
                // A failure also counts the latch down and stores its code and message, so the
                // equals assert shows them instead of timing out.
                adId.set("failed " + code + " " + msg);
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals("ad-77", adId.get());

        JSONObject body = new JSONObject(new String(server.getReceived().get(0).body, StandardCharsets.UTF_8));
        // Rebuilds the signed string: keys in the order client, data, t, each as key=value
        // followed by "&", including the last one.
        String signData = "client=" + body.getJSONObject("client") + "&data=" + body.getString("data")
                + "&t=" + body.getLong("t") + "&";
        assertTrue(OppoDyeManager.RSAVerify(signData, body.getString("sign"), publicKey));

        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        byte[] key = appSecret.substring(0, 16).getBytes(StandardCharsets.UTF_8);
        // AES/CBC/NoPadding, with the key's 16 bytes also used as the IV.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        // trim drops any trailing bytes at or below a space, which a NoPadding decrypt leaves
        // after the JSON.
        JSONObject data = new JSONObject(new String(cipher.doFinal(Base64.decode(body.getString("data"), Base64.DEFAULT)),
                StandardCharsets.UTF_8).trim());
        assertEquals("ssoid-1", data.getString("ssoid"));
        assertEquals("oaid-555", data.getString("oaid"));
    }
}
