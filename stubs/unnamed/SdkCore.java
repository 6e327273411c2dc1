// Stand-in for a bundled SDK's core (the SDK is not served): no settings until initialize(),
// an environment that logs to the ad log and knows no channel, key or agent.
package unnamed;

public final class SdkCore {
    private static final SdkCore INSTANCE = new SdkCore();

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    public static class Environment {
        public void logInfo(String message) { AdLogger2.info("SdkCore", message); }
        public void logWarning(String message) { AdLogger2.warn("SdkCore", message); }
        public void logDebug(String message) { AdLogger2.debug("SdkCore", message); }
        public String getChannelName() { return ""; }
        public String getAppKey() { return ""; }
        public String getUserAgent() { return System.getProperty("http.agent", ""); }
    }

    private final Environment environment = new Environment();
    private SdkConfig config;

    public Environment getEnvironment() {
        return environment;
    }

    public SdkConfig getConfig() {
        return config;
    }

    public synchronized void initialize() {
        if (config == null) config = new SdkConfig();
    }
}
