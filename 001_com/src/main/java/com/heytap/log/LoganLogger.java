/*
 * Logger contract for writing entries, with or without a flag, and flushing them. It also reports
 * a status and accepts a config, a callback and an uploader.
 */
package com.heytap.log;

import com.heytap.log.core.LoganModel;
import com.heytap.log.core.LogUploader;
import com.heytap.log.core.callback.LogCallback;

public interface LoganLogger  {

    int getStatus();

    void write(String s, String s1, byte b, int i);

    void writeWithFlag(String s, String s1, byte b, int i, boolean b2);

    void flush();

    void setConfig(LoganModel.Config config);

    void setCallback(LogCallback callback);

    void setUploader(LogUploader uploader);
}
