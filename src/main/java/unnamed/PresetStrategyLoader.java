/*
 * Loads preset ad strategies from an asset named by the config prefix plus "_PRE_STG", falling
 * back in debug builds to a file of the same name in the external cache directory. load drives the
 * flow: readAssetBytes returns the raw bytes, parseStrategies decodes them as a protobuf message
 * into strategy objects, and logLoadResult reports one of three outcomes. In debug builds load
 * also queues a background task that passes the result's list to saveStrategies. That method
 * writes the list as JSON through DebugFileHelper, or deletes the JSON file when the list is null
 * or empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdPresetStrategyProto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PresetStrategyLoader {
    public static final String LOG_TAG = "ygsdk_AD_LOADLOCAL";
    public static final boolean DEBUG = false;
    public static final String PRESET_SUFFIX = "_PRE_STG";

    /**
     * Writes the parsed strategies as plain JSON into the external cache directory, or removes that file.
     */
    public static final class DebugFileHelper {
        public static final String DEBUG_FILE_NAME = "_PRE_STG_debug.txt";
        /**
         * Built once, when DebugFileHelper is first initialised, so a config prefix that changes
         * later is not picked up by the delete or write paths.
         */
        public static final String PREFIXED_DEBUG_FILE_NAME = AppEnv.getConfigPrefix() + DEBUG_FILE_NAME;

        public static File getCacheDir() {
            File externalCacheDir = AppEnv.getContext().getExternalCacheDir();
            return externalCacheDir;
        }

        public static void clearDebugFile() {
            deleteDebugFile();
        }

        public static void deleteDebugFile() {
            File file = getDebugFile(getCacheDir(), PREFIXED_DEBUG_FILE_NAME);
            // A file that exists but is not writable is left in place, and the result of delete is
            // ignored, so this method never reports failure.
            if (file.exists() && file.canWrite()) {
                file.delete();
            }
        }

        public static File getDebugFile(File dir, String fileName) {
            File file = new File(dir, fileName);
            return file;
        }

        /**
         * Creates the cache directory if needed and overwrites the file with the whole list as
         * JSON. The callback is invoked whether or not the write succeeded, so
         * logGeneratedPlainFile checks that the file exists.
         */
        public static void writeListToFile(List<PresetStrategyResult.PresetStrategy> list, ResultCallback<File> onResult) {
            File dir = getCacheDir();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = getDebugFile(dir, PREFIXED_DEBUG_FILE_NAME);
            FileIOUtils.writeFileFromString(file, JSON.toJSONString(list));
            onResult.onResult(file);
        }

        /**
         * Raw List and ResultCallback types are passed straight on to the typed method without any
         * check.
         */
        public static void exportList(List list, ResultCallback callback) {
            writeListToFile(list, callback);
        }
    }

    /**
     * Reached only from the debug-only background task queued in load.
     */
    private void saveLocalStrategies(PresetStrategyResult data) {
        saveStrategies(data.strategies);
    }

    @WorkerThread
    public final void saveStrategies(List<PresetStrategyResult.PresetStrategy> presetStrategyList) {

        // A null or empty list deletes the JSON file instead, so an export from an earlier run
        // does not stay on disk.
        if (presetStrategyList != null && presetStrategyList.size() > 0) {
            DebugFileHelper.exportList(presetStrategyList, (ResultCallback<File>) file -> logGeneratedPlainFile(file));
        } else {
            DebugFileHelper.clearDebugFile();
        }
    }


    @NonNull
    public PresetStrategyResult load(Context context) {
        PresetStrategyResult result = new PresetStrategyResult();

        // For example, a prefix of "abc" gives the file name "abc_PRE_STG".
        String fileName = AppEnv.getConfigPrefix() + PRESET_SUFFIX;
        byte[] contentData = readAssetBytes(fileName);

        // An empty byte array counts as a missing file, so parseStrategies never receives zero
        // bytes.
        final boolean fileExist = contentData != null && contentData.length > 0;
        List<PresetStrategyResult.PresetStrategy> presetStrategies = fileExist ? parseStrategies(contentData) : null;
        result.strategies = presetStrategies;
        result.fileFound = fileExist;
        // Set only when parseStrategies returned a list, which requires at least one decoded
        // entry.
        result.parsed = presetStrategies != null;

        // Maps to the three log cases: no file gives (false, false), a file that failed to parse
        // gives (true, false), and a parsed file gives (true, true).
        if (presetStrategies == null) {
            if (!fileExist) {
                logLoadResult(false, false);
            } else {
                logLoadResult(true, false);
            }
        } else {
            logLoadResult(true, true);
        }

        if (AppEnv.isDebug()) {
            // The task shares the same result object that is returned to the caller, so changes
            // the caller makes can be seen by the export.
            TaskExecutor.runInBackground(() -> saveLocalStrategies(result));
        }

        return result;
    }

    /**
     * 输出启动加载的结果信息
     *
     * @param exist  配置文件是否存在
     * @param parsed 文件解析是否成功
     */
    public static void logLoadResult(final boolean exist, final boolean parsed) {
        String log;
        String errorMessage = null;
        boolean success = false;
        // parsed is checked before exist, so any call with parsed true logs success whatever exist
        // says.
        if (parsed) {
            log = "解析成功";
            success = true;
        } else if (exist) {
            log = "解析失败，文件数据异常";
            errorMessage = "SDK预置策略文件解析失败，请检查文件是否正确";
        } else {
            log = "文件不存在";
            errorMessage = "SDK【没有】找到预置策略文件，请检查是否需要设置预置策略";
        }
        String message = "【广告】检查本地策略文件配置，" + log;
        if (success) {
            AdLogger.info(LOG_TAG, message);
        } else {
            AdLogger.error(LOG_TAG, message);
        }
        // errorMessage stays null on success, so the alert fires only for the two failure cases
        // and only in debug builds.
        if (AppEnv.isDebug() && !TextUtils.isEmpty(errorMessage)) {
            AdLogger.alert(null, errorMessage);
        }
    }

    public static void logLocalStrategy(PresetStrategyResult.PresetStrategy strategy) {
        String message = "解析本地策略：" + strategy;
        AdLogger.debug(LOG_TAG, message);
    }

    public static void logGeneratedPlainFile(File plainText) {
        if (!plainText.exists()) {
            final String msg = "生成明文预置策略文件失败";
            AdLogger.debug(LOG_TAG, msg);
        } else {
            String log = "生成明文预置策略文件：" + plainText.getAbsoluteFile();
            AdLogger.debug(LOG_TAG, log);
        }
    }

    public final byte[] readAssetBytes(final String fileName) {
        InputStream stream = null;
        try {
            // An IOException leaves stream null, which sends debug builds to the cache-directory
            // fallback.
            stream = Utils.getApp().getAssets().open(fileName);
        } catch (IOException e) {
        }
        // In debug builds, fall back to a file placed in the external cache directory
        if (AppEnv.isDebug()) {
            if (stream == null) {
                // Relies on File's string form for the directory path.
                String path = AppEnv.getContext().getExternalCacheDir() + "/" + fileName;
                AdLogger.info(LOG_TAG, "预置策略原始文件路径：" + path);
                try {
                    stream = new FileInputStream(path);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        byte[] bytes = null;
        // If neither source opened, the method returns null, which load treats the same as a
        // missing file.
        if (stream != null) {
            ByteArrayOutputStream stream2 = ConvertUtils.input2OutputStream(stream);
            bytes = stream2.toByteArray();
        }
        return bytes;
    }

    public final List<PresetStrategyResult.PresetStrategy> parseStrategies(byte[] contentData) {
        List<PresetStrategyResult.PresetStrategy> presetStrategies = new ArrayList<>();

        AdPresetStrategyProto.PresetStrategyData dataMap = null;
        try {
            // Any decoding exception leaves dataMap null, and the method then returns null.
            dataMap = AdPresetStrategyProto.PresetStrategyData.parseFrom(contentData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A message that decodes but holds zero entries also returns null, so load reports it as a
        // parse failure rather than an empty list.
        if (dataMap != null && dataMap.getDataCount() != 0) {
            for (int i = 0; i < dataMap.getDataCount(); ++i) {
                PresetStrategyResult.PresetStrategy localStrategy = new PresetStrategyResult.PresetStrategy();
                AdPresetStrategyProto.PersetStrategy dataItem = dataMap.getData(i);

                localStrategy.positionConfig = PositionConfigConverter.fromProto(dataItem.getAdConfig());
                localStrategy.adPositionIdList = dataItem.getAdPositionIdListList_2();
                localStrategy.adPositionType = dataItem.getAdPositionType();
                PositionConfigBean positionConfig = localStrategy.positionConfig;
                // When the converter yields no config, the type name from the proto entry is
                // dropped, but the strategy is still added.
                if (positionConfig != null) {
                    positionConfig.setAdPositionTypeName(dataItem.getAdPositionTypeName());
                }
                presetStrategies.add(localStrategy);
            }
            return presetStrategies;
        }
        return null;
    }

}
