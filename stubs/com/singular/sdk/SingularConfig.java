// Stand-in for the Singular SDK (not served by any registry here): only the members this project calls.
package com.singular.sdk;

public class SingularConfig {

    public SingularConfig(String apiKey, String secret) {
    }

    public SingularConfig withLoggingEnabled() {
        return this;
    }

    public SingularConfig withLogLevel(int level) {
        return this;
    }
}
