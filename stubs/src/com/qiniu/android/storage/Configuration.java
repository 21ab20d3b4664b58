// Stand-in for the Qiniu Android SDK (not served): upload settings.
package com.qiniu.android.storage;

/**
 * upHost is the form-upload URL. No Qiniu host can be reached here: it comes from the system
 * property "qiniu.upload.url" (runs and tests set it to the local server's /upload).
 */
public final class Configuration {
    public final String upHost;

    Configuration(Builder builder) {
        this.upHost = builder.upHost;
    }

    public static final class Builder {
        String upHost = System.getProperty("qiniu.upload.url");

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
