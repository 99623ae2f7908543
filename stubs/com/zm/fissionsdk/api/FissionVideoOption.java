package com.zm.fissionsdk.api;

/** Stand-in for the Fission ad SDK (com.zm.fissionsdk.api): see standin.AdPlaceholder. */
public class FissionVideoOption {
    public static class Builder {
        public FissionVideoOption build() {
            return new FissionVideoOption();
        }
    }
}
