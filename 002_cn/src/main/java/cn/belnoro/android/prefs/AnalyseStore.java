/*
 * Keeps analytics state in its own preferences file, named by a fixed prefix joined with the
 * ticket, so stores built with different tickets use different files. The PrefStore constructor
 * starts loading that file and then calls initStores, which builds one holder per key over the
 * shared future. findHolder maps each PrefKey to its holder, and PrefStore.getValue and setValue
 * route every read and write through it.
 */
package cn.belnoro.android.prefs;

import android.content.Context;

public class AnalyseStore extends PrefStore {

    /**
     * These fields have no initializers because initStores assigns them during the superclass
     * constructor. An explicit "= null" here would run after that call and wipe the holders.
     */
    private LoginIdValue loginId;
    private IdentifyValue identify;
    private SuperPropertiesValue superProperties;
    private OptOutValue optOut;
    private EnableValue enable;
    private PausePostValue pausePost;
    private ProfileSetOnceValue profileSetOnce;

    public AnalyseStore(Context context, String ticket) {
        super(context, "com.gravityengine.analyse_" + ticket);
    }

    @Override
    protected void initStores() {
        loginId = new LoginIdValue(prefsFuture);
        identify = new IdentifyValue(prefsFuture);
        superProperties = new SuperPropertiesValue(prefsFuture);
        optOut = new OptOutValue(prefsFuture);
        enable = new EnableValue(prefsFuture);
        pausePost = new PausePostValue(prefsFuture);
        profileSetOnce = new ProfileSetOnceValue(prefsFuture);
    }

    /**
     * The unchecked cast trusts the caller's T to match the holder's type. A mismatch surfaces as
     * a ClassCastException where the result is used, not here.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected <T> PrefValue<T> findHolder(PrefKey key) {
        switch (key) {
            case LOGIN_ID:
                return (PrefValue<T>) loginId;
            case IDENTIFY:
                return (PrefValue<T>) identify;
            case SUPER_PROPERTIES:
                return (PrefValue<T>) superProperties;
            case OPT_OUT:
                return (PrefValue<T>) optOut;
            case ENABLE:
                return (PrefValue<T>) enable;
            case PAUSE_POST:
                return (PrefValue<T>) pausePost;
            case PROFILE_SET_ONCE_PROCEED:
                return (PrefValue<T>) profileSetOnce;
            // Keys such as FLUSH_INTERVAL reach this branch, so PrefStore returns null for reads
            // of them and ignores writes.
            default:
                return null;
        }
    }
}
