/*
 * Maps integer codes to source kinds: 0 gives PROVIDER, 1 gives PLUGIN, and any other value,
 * negatives included, gives UNKNOWN.
 */
package cn.belnoro.android.source;

public enum  SourceType {
    PROVIDER,
    PLUGIN,
    UNKNOWN;

    public static SourceType fromCode(int code) {
        switch (code) {
            case 0:
                return PROVIDER;
            case 1:
                return PLUGIN;
            default:
                return UNKNOWN;
        }
    }
}
