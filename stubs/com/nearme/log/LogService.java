// Stand-in for the outside log library's entry point: a builder that makes a Logger.
package com.nearme.log;

import android.content.Context;

import com.nearme.log.upload.Uploader;

public final class LogService {

    private LogService() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Uploader uploader;
        private String logPath;
        private int level = -1;
        private String primaryTag;
        private String secondaryTag;
        private boolean debug;

        public Builder setUploader(Uploader uploader) {
            this.uploader = uploader;
            return this;
        }

        public Builder setLogPath(String logPath) {
            this.logPath = logPath;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setPrimaryTag(String tag) {
            this.primaryTag = tag;
            return this;
        }

        public Builder setSecondaryTag(String tag) {
            this.secondaryTag = tag;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Logger create(Context context) {
            String tag = secondaryTag == null ? primaryTag
                    : (primaryTag == null ? secondaryTag : primaryTag + "." + secondaryTag);
            return new Logger(logPath, level, tag, debug);
        }
    }
}
