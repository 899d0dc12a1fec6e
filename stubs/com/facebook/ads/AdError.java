// Stand-in for the ad SDK's AdError: no ad service can be reached here.
package com.facebook.ads;

public class AdError {

    private final String message;

    /**
     * No error code, unlike the SDK's AdError.
     */
    public AdError(String message) {
        this.message = message;
    }

    /**
     * The error's message.
     */
    public String b() {
        return message;
    }
}
