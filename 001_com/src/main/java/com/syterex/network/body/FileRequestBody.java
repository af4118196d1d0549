package com.syterex.network.body;

import java.io.File;

/**
 * The name the log uploader uses for a file body; it is a FileBody.
 */
public class FileRequestBody extends FileBody {
    public FileRequestBody(String type, File file) {
        super(type, file);
    }
}
