/*
 * Wraps a configuration object from an external SDK. The nested Builder forwards each setter to
 * its superclass and returns itself for chaining, and build wraps the superclass result.
 */
package app.device;

import ms.bz.bd.c.Pgl.pblv;

public final class ClientOptions extends pblv {

    public final pblv config;

    public ClientOptions(final pblv.pgla builder) {
        this.config = builder;
    }

    /**
     * The int argument is dropped; this overload only forwards to the one-argument constructor.
     */
    public ClientOptions(final pblv.pgla builder, int ignored) {
        this(builder);
    }

    public static class Builder extends pblv.pgla<Builder> {
        public Builder(String first, String second, String third, int number) {
            super(first, second, third, number);
        }

        public Builder withParam(String key, String value) {
            ཁ(key, value);
            return this;
        }

        public ClientOptions build() {
            return new ClientOptions(ཀ(), 0);
        }

        public Builder withFlags(int flags) {
            གྷ(flags);
            return this;
        }

        public Builder withName(String name) {
            ང(name);
            return this;
        }

        public Builder withKey(String key) {
            ཅ(key);
            return this;
        }
    }

    /**
     * Returns the wrapped builder object, not this instance.
     */
    public final pblv getConfig() {
        return config;
    }
}
