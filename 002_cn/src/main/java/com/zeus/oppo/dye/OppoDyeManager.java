/*
 * Builds a signed attribution request for this app and device, sends it, and reports through
 * OnDyeListener whether an ad id came back. dye does its work inside a Runnable handed to
 * ZeusSDK.post. It packs ssoid, device ids and, for orders, the order id into JSON, encrypts that
 * with AES, signs the sorted t/client/data parameters with RSA, posts a JSON body, and maps each
 * outcome to a callback. dyeTask wraps dye with delayed retries and saves a returned ad id as the
 * user source id, which also stops later attempts. RSAVerify is a separate check of a Base64
 * SHA1WithRSA signature against a public key.
 */
package com.zeus.oppo.dye;

import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.proxy.RequestProxy;
import com.zeus.core.impl.utils.Base64Utils;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.log.api.LogUtils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Oppo渠道染色处理
 */
public class OppoDyeManager {

    private static final String TAG = OppoDyeManager.class.getName();
    private static final String CHARSET = "UTF-8";
    private static final String AES = "AES";
    /**
     * Both constants are shared by RSA and RSAVerify, so signing and verifying use the same key
     * type and digest.
     */
    private static final String KEY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM_SHA = "SHA1WithRSA";

    /**
     * 执行渠道染色任务
     *
     * @param dyeType    类型，DyeType.ORDER 时请求订单接口，否则请求登录接口
     * @param ssoid      OPPO提供的ssoID
     * @param orderId    订单ID，仅DyeType.ORDER时使用
     * @param appSecret  前16位用作AES秘钥
     * @param privateKey 用作RSA签名的私钥
     */
    public static void dyeTask(final DyeType dyeType, final String ssoid, final String orderId,
                               final String appSecret, final String privateKey) {
        // The first attempt is itself delayed: taskCount 1 maps to 30 s in getDelayMillis, so
        // nothing is sent immediately.
        dyeTask(dyeType, ssoid, orderId, appSecret, privateKey, 1);
    }

    /**
     * taskCount counts attempts from 1. Any failure while taskCount is at most 6 schedules the
     * next attempt, so at most seven run. Attempt 7 waits the default 30 min, and its failure ends
     * the chain.
     */
    private static void dyeTask(final DyeType dyeType, final String ssoid, final String orderId,
                                final String appSecret, final String privateKey, final int taskCount) {
        ZeusSDK.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // 如果联运渠道ID为空，则请求联运接口
                String source = ZeusSDK.getInstance().getUserSourceId();
                // The check runs when the delayed task fires, not when it is scheduled. Once a
                // source id has been saved, this attempt and every pending retry stop before any
                // request is made.
                if (!TextUtils.isEmpty(source)) {
                    return;
                }
                dye(dyeType, ssoid, orderId, appSecret, privateKey, new OnDyeListener() {
                    @Override
                    public void onDyeSuccess(String data) {
                        // The saved adId is the value the source-id check above finds on later
                        // runs, which ends the retries.
                        ZeusSDK.getInstance().saveUserSourceId(data);
                    }

                    @Override
                    public void onDyeFailed(int code, String msg) {
                        // The retry does not depend on the failure code. Parameter errors (-1) are
                        // rescheduled the same way as server or network failures.
                        if (taskCount <= 6) {
                            dyeTask(dyeType, ssoid, orderId, appSecret, privateKey, taskCount + 1);
                        }
                    }
                });
            }
        }, getDelayMillis(taskCount));
    }

    /**
     * 获取延迟时间
     * 30s 1min 3min 5min 10min 15min 30min
     *
     * @return 返回延迟毫秒数
     */
    private static long getDelayMillis(int taskCount) {
        // The 30 min default covers taskCount 7 and any value outside 1 to 6. Each product fits in
        // an int (the largest is 1,800,000) and is widened to long on assignment.
        long millis = 1000 * 60 * 30;
        switch (taskCount) {
            case 1:
                millis = 1000 * 30;
                break;
            case 2:
                millis = 1000 * 60;
                break;
            case 3:
                millis = 1000 * 60 * 3;
                break;
            case 4:
                millis = 1000 * 60 * 5;
                break;
            case 5:
                millis = 1000 * 60 * 10;
                break;
            case 6:
                millis = 1000 * 60 * 15;
                break;
        }
        return millis;
    }

    /**
     * OPPO渠道染色
     *
     * @param dyeType    类型，DyeType.ORDER 时请求订单接口，否则请求登录接口
     * @param ssoid      OPPO提供的ssoID
     * @param orderId    订单ID，仅DyeType.ORDER时使用
     * @param appSecret  前16位用作AES秘钥
     * @param privateKey 用作RSA签名的私钥
     * @param listener   染色结果回调
     */
    public static void dye(final DyeType dyeType, final String ssoid, final String orderId, final String appSecret, final String privateKey, final OnDyeListener listener) {
        ZeusSDK.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // These are the only inputs checked up front. ssoid and orderId may be empty.
                // appSecret also needs at least 16 characters, or the substring below throws and
                // the run ends with "请求参数错误".
                if (dyeType == null || TextUtils.isEmpty(appSecret) || TextUtils.isEmpty(privateKey)) {
                    if (listener != null) {
                        listener.onDyeFailed(-1, "秘钥参数错误");
                    }
                    return;
                }
                // 当前时间戳精确到毫秒
                long t = DateUtils.getCurrentTimeMillis();
                // 参数
                JSONObject client = new JSONObject();
                try {
                    // client carries only the package name. It is put into the signed parameters
                    // as a string and into the body as a nested object.
                    client.put("pkg", ZeusSDK.getInstance().getContext().getPackageName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.d(TAG, "[client] " + client.toString());
                String data = null;
                try {
                    JSONObject jsonObject = new JSONObject();
                    // A missing ssoid, imei or oaid is sent as an empty string, so those three
                    // keys are always present. orderId is added only for ORDER with a non-empty
                    // id.
                    if (!TextUtils.isEmpty(ssoid)) {
                        jsonObject.put("ssoid", ssoid);
                    } else {
                        jsonObject.put("ssoid", "");
                    }
                    String imei = ZeusSDK.getInstance().getIID();
                    if (!TextUtils.isEmpty(imei)) {
                        jsonObject.put("imei", imei);
                    } else {
                        jsonObject.put("imei", "");
                    }
                    String oaid = ZeusSDK.getInstance().getOID();
                    if (!TextUtils.isEmpty(oaid)) {
                        jsonObject.put("oaid", oaid);
                    } else {
                        jsonObject.put("oaid", "");
                    }
                    if (dyeType == DyeType.ORDER && !TextUtils.isEmpty(orderId)) {
                        jsonObject.put("orderId", orderId);
                    }
                    LogUtils.d(TAG, "[data] " + jsonObject.toString());
                    // The first 16 characters of appSecret become both the AES key and the IV
                    // inside AES. Any exception here, including a secret that is too short, leaves
                    // data null.
                    String aesKey = appSecret.substring(0, 16);
                    data = AES(jsonObject.toString(), aesKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.d(TAG, "[data] " + data);

                // 0 检查请求参数
                if (TextUtils.isEmpty(client.toString()) || TextUtils.isEmpty(data)) {
                    if (listener != null) {
                        listener.onDyeFailed(-1, "请求参数错误");
                    }
                    return;
                }

                // 1 生成sign
                // 1.1 请求参数
                Map<String, String> params = new HashMap<>();
                // The same t is also written into the body below, so the signed timestamp matches
                // the one sent.
                params.put("t", String.valueOf(t));
                params.put("client", client.toString());
                params.put("data", data);

                // 1.2 排序并拼成一个字符串
                String signData = getSignData(params);
                LogUtils.d(TAG, "[sign data] " + signData);

                // 1.3 进行RSA签名
                String sign = RSA(signData, privateKey);
                LogUtils.d(TAG, "[sign] " + sign);

                if (TextUtils.isEmpty(sign)) {
                    if (listener != null) {
                        listener.onDyeFailed(-1, "sign签名失败");
                    }
                    return;
                }

                JSONObject jsonObject = new JSONObject();
                try {
                    // t goes in as a JSON number here, while the signature covered its decimal
                    // string form.
                    jsonObject.put("t", t);
                    jsonObject.put("client", client);
                    jsonObject.put("data", data);
                    jsonObject.put("sign", sign);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String body = jsonObject.toString();
                LogUtils.d(TAG, "[body] " + body);

                // 2 检查body
                if (TextUtils.isEmpty(body)) {
                    if (listener != null) {
                        listener.onDyeFailed(-1, "body参数错误");
                    }
                    return;
                }

                // 3 请求url
                String url;
                // ORDER selects the order endpoint, and any other type selects the login endpoint.
                // The request body has the same shape for both.
                if (dyeType == DyeType.ORDER) {
                    url = "https://iopen.game.oppomobile.com/sdkopen/v2/attribution/orderInfo";
                } else {
                    url = "https://iopen.game.oppomobile.com/sdkopen/v2/attribution/loginInfo";
                }
                LogUtils.d(TAG, "[url] " + url);

                // 4 请求头
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");

                RequestProxy.sendPostRequest(url, body, headers, new RequestCallback() {
                    @Override
                    public void onSuccess(String body) {
                        LogUtils.d(TAG, "[请求染色接口成功] " + body);
                        StringBuilder message = new StringBuilder();
                        message.append("[请求染色接口成功] ");
                        try {
                            JSONObject object = new JSONObject(body);
                            // 状态码
                            int status = object.getInt("code");
                            // Only status 20000 can lead to success. Every other status, including
                            // unlisted ones, ends in onDyeFailed with -3 and the raw response
                            // appended to the message.
                            if (status == 20000) {
                                JSONObject data = object.getJSONObject("data");
                                if (data != null) {
                                    // getString throws when channel or adId is absent. Such a
                                    // response therefore ends in the JSONException catch with -3,
                                    // not in the -4 branches.
                                    String channel = data.getString("channel");
                                    String adId = data.getString("adId");
                                    // Success requires channel to equal "3" exactly and adId to be
                                    // non-empty. Any other combination is reported as -4 with the
                                    // response body.
                                    if ("3".equals(channel) && !TextUtils.isEmpty(adId)) {
                                        if (listener != null) {
                                            listener.onDyeSuccess(adId);
                                        }
                                    } else {
                                        message.append("联运来源用户: ").append(body);
                                        if (listener != null) {
                                            listener.onDyeFailed(-4, message.toString());
                                        }
                                    }
                                } else {
                                    message.append("解析data字段失败: ").append(body);
                                    if (listener != null) {
                                        listener.onDyeFailed(-4, message.toString());
                                    }
                                }
                            } else if (status == 60001) {
                                message.append("访问成功，查询不到数据: ").append(body);
                                if (listener != null) {
                                    listener.onDyeFailed(-3, message.toString());
                                }
                            } else if (status == 40000) {
                                message.append("暂不提供服务: ").append(body);
                                if (listener != null) {
                                    listener.onDyeFailed(-3, message.toString());
                                }
                            } else if (status == 40001) {
                                message.append("请求参数不正确: ").append(body);
                                if (listener != null) {
                                    listener.onDyeFailed(-3, message.toString());
                                }
                            } else if (status == 40002) {
                                message.append("解密失败（请检查appsecret和加密方式是否使用正确）: ").append(body);
                                if (listener != null) {
                                    listener.onDyeFailed(-3, message.toString());
                                }
                            } else if (status == 40003) {
                                message.append("验签失败（请检查开发者私钥和加密方式是否使用正确）: ").append(body);
                                if (listener != null) {
                                    listener.onDyeFailed(-3, message.toString());
                                }
                            } else {
                                message.append("服务器内部错误: ").append(body);
                                if (listener != null) {
                                    listener.onDyeFailed(-3, message.toString());
                                }
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, or lacks the code field, lands here and is
                            // reported as -3 with the raw body.
                            e.printStackTrace();
                            message.append("解析响应参数失败: ").append(body);
                            if (listener != null) {
                                listener.onDyeFailed(-3, message.toString());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Transport-level failures are reported as -2. The proxy's own code and
                        // message are folded into the text rather than passed as the code.
                        String error = "[请求染色接口失败] code=" + code + ", msg=" + msg;
                        LogUtils.e(TAG, error);
                        if (listener != null) {
                            listener.onDyeFailed(-2, error);
                        }
                    }
                });
            }
        });
    }

    /**
     * 使用AES加密
     *
     * @param data 请求的数据
     * @param key  AES秘钥
     * @return 加密的data，失败返回null
     */
    private static String AES(String data, String key) {
        try {
            // The plaintext is zero-filled up to a multiple of 16 bytes. For example, 37 bytes
            // become 37 + (16 − 5) = 48, with 11 zero bytes at the end. A length of 32 stays 32,
            // so no extra block is added.
            int blockSize = 16;
            byte[] dataBytes = data.getBytes(CHARSET);
            int plaintextLength = dataBytes.length;
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
            // NoPadding accepts only whole 16-byte blocks, which is why the padding is done by
            // hand above.
            Cipher cipher = Cipher.getInstance("AES/CBC/NOPadding");
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(CHARSET), "AES");
            // The same key bytes serve as the IV. CBC needs a 16-byte IV, so a key that does not
            // encode to exactly 16 bytes throws here and the method returns null.
            IvParameterSpec ivspec = new IvParameterSpec(key.getBytes(CHARSET));
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
            byte[] encrypted = cipher.doFinal(plaintext);
            // The ciphertext is as long as the padded plaintext (48 bytes in the example above)
            // and is returned Base64 encoded.
            return Base64Utils.encode(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 对请求参数进行排序并拼接成一个字符串
     *
     * @param param 请求的参数
     * @return 排序拼接后的字符串
     */
    private static String getSignData(Map<String, String> param) {
        StringBuilder sb = new StringBuilder();
        List<String> keys = new ArrayList<>(param.keySet());
        // Sorting gives a fixed key order no matter how the HashMap iterates. For example, keys t,
        // client and data always come out as client, data, t.
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = param.get(key);
            // Null or empty values are left out entirely, key included. Every included pair ends
            // with "&", so the result carries a trailing ampersand.
            if (!TextUtils.isEmpty(value)) {
                sb.append(key).append("=").append(value).append("&");
            }
        }
        return sb.toString();
    }

    /**
     * RSA签名
     *
     * @param content    待签名的数据
     * @param privateKey 私钥
     * @return 已经签名的数据
     */
    private static String RSA(String content, String privateKey) {
        try {
            // privateKey must be the Base64 form of a PKCS#8 encoded RSA private key. A bad
            // encoding, a wrong key type or a signing error all return null.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Utils.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance(KEY_ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            java.security.Signature signature = java.security.Signature.getInstance(SIGNATURE_ALGORITHM_SHA);
            signature.initSign(priKey);
            signature.update(content.getBytes(CHARSET));
            byte[] sign = signature.sign();
            return Base64Utils.encode(sign);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * RSA验签
     *
     * @param content   被签名的数据
     * @param sign      Base64编码的签名
     * @param publicKey 公钥
     * @return 是否验签成功
     */
    public static boolean RSAVerify(String content, String sign, String publicKey) {
        try {
            // publicKey must be the Base64 form of an X.509 encoded RSA public key. A bad key or a
            // malformed signature returns false, just as a signature mismatch does.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64Utils.decode(publicKey));
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            PublicKey pubKey = keyFactory.generatePublic(keySpec);
            java.security.Signature signature = java.security.Signature.getInstance(SIGNATURE_ALGORITHM_SHA);
            signature.initVerify(pubKey);
            signature.update(content.getBytes(CHARSET));
            return signature.verify(Base64Utils.decode(sign));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * dye reports through these callbacks with negative codes: -1 for local input, encryption or
     * signing problems, -2 for transport failures, -3 for other statuses or unreadable responses,
     * and -4 for status 20000 without a usable adId.
     */
    public interface OnDyeListener {

        /**
         * 染色成功
         *
         * @param adsId 返回adId
         */
        void onDyeSuccess(String adsId);

        /**
         * 染色失败
         *
         * @param code 状态码
         * @param msg  错误信息
         */
        void onDyeFailed(int code, String msg);
    }
}
