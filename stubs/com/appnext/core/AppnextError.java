// Stand-in for the Appnext ad SDK (not served by any registry here): only the members this app calls; it serves placeholder ads.
package com.appnext.core;

public class AppnextError {
    private final String errorMessage;

    public AppnextError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
