package com.baihemob.ad.exception;

/** Stand-in for the Baihe ad SDK (com.baihemob.ad): see standin.AdPlaceholder. */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
