package o_com.heytap.vip.jsbridge.utils;

/**
 * Stand-in for the JS-bridge library: the short (obfuscated) name its callers use for
 * {@link JsApiCallback}.
 */
public interface a_2 extends JsApiCallback {
}
