package com.oplus.log.uploader;

import java.io.File;

import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

/**
 * Stand-in for the log uploader library's transport interface: the uploader hands its HTTP work
 * (file upload, result code, upload-task check) to the app's delegate.
 */
public interface IHttpDelegate {
    ResponseWrapper uploadFile(String url, File file);

    ResponseWrapper uploadCode(String url);

    UserTraceConfigDto checkUpload(String url);
}
