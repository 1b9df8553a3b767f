// Stand-in for the Singular SDK (not served by any registry here): only the members this project calls.
package com.singular.sdk;

public class SingularConfig {

    private final String apiKey;
    private final String secret;
    private boolean loggingEnabled;
    private int logLevel;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    public SingularConfig withLoggingEnabled() {
        loggingEnabled = true;
        return this;
    }

    public SingularConfig withLogLevel(int level) {
        logLevel = level;
        return this;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getSecret() {
        return secret;
    }

    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public int getLogLevel() {
        return logLevel;
    }
}
