// Stand-in for the Facebook Audience Network ad SDK (not served by any registry here): only the members this app calls; it serves placeholder ads.
package com.facebook.ads;

public class AdError {
    private final int errorCode;
    private final String errorMessage;

    /**
     * Codes: 1000 network error, 1001 no fill, 1002 load too frequently, 1203 placement not usable.
     */
    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
