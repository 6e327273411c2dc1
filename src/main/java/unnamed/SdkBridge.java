/*
 * Static facade that forwards logging, initialisation and configuration reads to the SdkCore
 * singleton. Configuration getters fetch SdkCore's config on each call and fall back to fixed
 * defaults when it is null: empty strings, false, an empty array, and the numbers 3, 0, 5 and 4
 * for retry count, status code, level and region. Environment-backed calls such as logging,
 * channel name, app key and user agent have no such fallback, so the environment must already
 * exist when they run.
 */
package unnamed;

/**
 * SDK桥接类，提供与底层SDK的交互接口
 */
public abstract class SdkBridge {
    /**
     * 记录信息日志
     * @param message 日志内容
     */
    public static void logInfo(String message) {
        // The environment is dereferenced without a null check, unlike the config-backed getters,
        // so logging needs SdkCore's environment in place.
        SdkCore.getInstance().getEnvironment().logInfo(message);
    }

    /**
     * 记录警告日志
     * @param message 日志内容
     */
    public static void logWarning(String message) {
        SdkCore.getInstance().getEnvironment().logWarning(message);
    }

    /**
     * 获取SDK版本名称
     * @return 版本名称，如果配置为空则返回空字符串
     */
    public static String getVersionName() {
        SdkConfig config = SdkCore.getInstance().getConfig();
        // The config is fetched again on each call, so a config set after startup is picked up by
        // later calls; before then, callers get "".
        return config != null ? config.getVersionName() : "";
    }

    /**
     * 检查是否启用特定标志
     * @return 标志状态，如果配置为空则返回false
     */
    public static boolean isEnabledFlag() {
        SdkConfig config = SdkCore.getInstance().getConfig();
        // Missing config reads as disabled rather than failing.
        return config != null ? config.isEnabledFlag() : false;
    }

    /**
     * 获取渠道名称
     * @return 渠道名称
     */
    public static String getChannelName() {
        // Comes from the environment, not the config, so no default applies here.
        return SdkCore.getInstance().getEnvironment().getChannelName();
    }

    /**
     * 获取重试次数
     * @return 重试次数，如果配置为空则返回3
     */
    public static int getRetryCount() {
        SdkConfig config = SdkCore.getInstance().getConfig();
        // Without a config, callers retry 3 times.
        return config != null ? config.getRetryCount() : 3;
    }

    /**
     * 获取状态码
     * @return 状态码，如果配置为空则返回0
     */
    public static int getStatusCode() {
        SdkConfig config = SdkCore.getInstance().getConfig();
        // Without a config, 0 is reported.
        return config != null ? config.getStatusCode() : 0;
    }

    /**
     * 记录调试日志
     * @param message 日志内容
     */
    public static void logDebug(String message) {
        SdkCore.getInstance().getEnvironment().logDebug(message);
    }

    /**
     * 获取登录状态
     * @return 登录状态，如果配置为空则返回false
     */
    public static boolean isLoggedIn() {
        SdkConfig config = SdkCore.getInstance().getConfig();
        // Without a config, the user is treated as logged out.
        return config != null ? config.isLoggedIn() : false;
    }

    /**
     * 获取设备型号
     * @return 设备型号，如果配置为空则返回空字符串
     */
    public static String getDeviceModel() {
        SdkConfig config = SdkCore.getInstance().getConfig();
        return config != null ? config.getDeviceModel() : "";
    }

    /**
     * 获取设备ID
     * @return 设备ID，如果配置为空则返回空字符串
     */
    public static String getDeviceId() {
        SdkConfig config = SdkCore.getInstance().getConfig();
        return config != null ? config.getDeviceId() : "";
    }

    /**
     * 获取设备包列表
     * @return 包列表，如果配置为空则返回空字符串
     */
    public static String getPackageList() {
        SdkConfig config = SdkCore.getInstance().getConfig();
        return config != null ? config.getPackageList() : "";
    }

    /**
     * 获取标签数组
     * @return 标签数组，如果配置为空则返回空数组
     */
    public static String[] getTags() {
        SdkConfig config = SdkCore.getInstance().getConfig();
        // A new empty array is returned on each call when no config exists, so callers can iterate
        // without a null check.
        return config != null ? config.getTags() : new String[0];
    }

    /**
     * 获取日志级别
     * @return 日志级别，如果配置为空则返回5
     */
    public static int getLevel() {
        SdkConfig config = SdkCore.getInstance().getConfig();
        // Without a config, the level falls back to 5.
        return config != null ? config.getLevel() : 5;
    }

    /**
     * 获取应用Key
     * @return 应用Key
     */
    public static String getAppKey() {
        return SdkCore.getInstance().getEnvironment().getAppKey();
    }

    /**
     * 获取区域
     * @return 区域，如果配置为空则返回4
     */
    public static int getRegion() {
        SdkConfig config = SdkCore.getInstance().getConfig();
        // Without a config, the region falls back to 4.
        return config != null ? config.getRegion() : 4;
    }

    /**
     * 获取用户代理
     * @return 用户代理字符串
     */
    public static String getUserAgent() {
        return SdkCore.getInstance().getEnvironment().getUserAgent();
    }

    /**
     * 初始化SDK
     */
    public static void initialize() {
        // Only forwards to SdkCore. The config-backed getters return their defaults until a config
        // is available.
        SdkCore.getInstance().initialize();
    }

    /**
     * 检查是否为调试模式
     * @return 调试模式状态，如果配置为空则返回false
     */
    public static boolean isDebuggable() {
        SdkConfig config = SdkCore.getInstance().getConfig();
        // Missing config reads as not debuggable.
        return config != null ? config.isDebuggable() : false;
    }

    /**
     * 获取会话ID
     * @return 会话ID，如果配置为空则返回空字符串
     */
    public static String getSessionId() {
        SdkConfig config = SdkCore.getInstance().getConfig();
        return config != null ? config.getSessionId() : "";
    }
}
