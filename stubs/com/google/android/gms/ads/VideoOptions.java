// Stand-in for the Google Mobile Ads SDK (not served by any registry here): only the members this app calls; it serves placeholder ads.
package com.google.android.gms.ads;

public final class VideoOptions {

    private VideoOptions() {
    }

    public static final class Builder {

        public Builder setStartMuted(boolean startMuted) {
            // The flag is ignored, and the built options hold nothing.
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
