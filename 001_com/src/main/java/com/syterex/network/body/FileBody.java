/*
 * Reads the whole file into memory on every getBytes call, so repeated calls reread it and a
 * missing or unreadable file raises IOException.
 */
package com.syterex.network.body;

import com.syterex.network.request.RequestBody;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A file's bytes sent under the given content type.
 */
public class FileBody extends RequestBody {
    private final File file;

    public FileBody(String type, File file) {
        super(type, file);
        this.file = file;
    }

    @Override
    public byte[] getBytes() throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
