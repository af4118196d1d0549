package com.oplus.nearx.track.internal.common.content;

import com.oplus.nearx.track.StdId;

/**
 * The ids the tracked events carry for this device and app.
 */
public interface ApkBuildInfo {
    /** The ids held now, or null while they are being fetched. */
    StdId getStdId();

    /** The ids, fetched on the calling thread when not held yet. */
    StdId getStdIdSync();

    String getClientId();

    String getLocalIdFromSD();
}
