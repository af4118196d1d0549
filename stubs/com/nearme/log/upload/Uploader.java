// Stand-in for the outside log library's uploader hook: the host supplies how a log file is sent.
package com.nearme.log.upload;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public interface Uploader {
    UploadResponse upload(String url, Map<String, String> params, File file) throws IOException;
}
