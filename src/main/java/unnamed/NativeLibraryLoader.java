/*
 * Loads native libraries through System calls and converts between short names and shared file
 * names. getSupportedAbis prefers Build.SUPPORTED_ABIS and falls back to the legacy CPU_ABI
 * fields. mapLibraryName and unmapLibraryName are meant to work as a pair: mapping adds the
 * platform prefix and suffix, and unmapping strips three characters from each end.
 */
package unnamed;

import android.os.Build;

/**
 * 原生库加载器，实现{@link NativeLibraries.Loader}接口。
 * 用于在应用程序中加载原生库。
 */
public final class NativeLibraryLoader implements NativeLibraries.Loader {
    /**
     * 获取支持的ABI列表。
     * 如果有支持的ABI则使用支持的ABI，否则使用默认的CPU ABI和第二个CPU ABI。
     *
     * @return 支持的ABI字符串数组
     */
    @Override
    public String[] getSupportedAbis() {
        // 如果存在支持的ABI，则使用它们，否则使用默认值
        String[] supportedAbis = Build.SUPPORTED_ABIS;
        // When the modern list is non-empty it is returned as is, and the legacy fields are not
        // read.
        if (supportedAbis.length > 0) {
            return supportedAbis;

        } else {
            String cpuAbi2 = Build.CPU_ABI2;
            // CPU_ABI2 is added only when StringChecks reports it non-empty, giving a one- or
            // two-element array.
            if (!StringChecks.isEmpty(cpuAbi2)) {
                return new String[]{Build.CPU_ABI, cpuAbi2};
            } else {
                return new String[]{Build.CPU_ABI};
            }
        }
    }

    /**
     * 映射原生库名称。
     * 如果库名以lib开头（后缀检查为空字符串），则直接使用，否则使用系统映射。
     *
     * @param androidLibraryName Android原生库名称
     * @return 映射后的库名称
     */
    @Override
    public String mapLibraryName(String androidLibraryName) {
        if (androidLibraryName.startsWith("lib") && androidLibraryName.endsWith("")) {
            return androidLibraryName;
        } else {
            // System.mapLibraryName turns "foo" into the platform file name, for example
            // "libfoo.so" on Android.
            return System.mapLibraryName(androidLibraryName);
        }
    }

    /**
     * 还原原生库名称。
     * 去掉库名称的前三个和后三个字符。
     *
     * @param sharedLibraryName 共享库名称
     * @return 还原后的库名称
     */
    @Override
    public String unmapLibraryName(String sharedLibraryName) {
        // For "libfoo.so" this gives "foo". Names shorter than six characters make substring throw
        // StringIndexOutOfBoundsException.
        return sharedLibraryName.substring(3, sharedLibraryName.length() - 3);
    }

    /**
     * 加载原生库。
     * 使用系统load方法加载指定路径的库。
     *
     * @param path 库文件路径
     */
    @Override
    public void load(String path) {
        System.load(path);
    }

    /**
     * 加载指定名称的原生库。
     * 使用系统loadLibrary方法加载指定名称的库。
     *
     * @param shortName 短名称
     */
    @Override
    public void loadLibrary(String shortName) {
        System.loadLibrary(shortName);
    }
}
