// Stand-in for a bundled SDK's config centre (the SDK is not served): it drops a tag's logger.
package unnamed;

public final class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public void clearTag(String tag) {
        synchronized (ConfigFacade.class) {
            ConfigFacade.ENTRIES.remove(tag);
        }
    }
}
