/*
 * Builds file paths under a cache folder inside the app's files directory and unpacks zip archives
 * into a given directory. Each path helper calls getCacheDir, which resolves the files directory,
 * appends a fixed subfolder name, creates that folder if it is missing and returns its path.
 * unzipToDir walks the entries in archive order and writes each file, ending the walk at the first
 * entry whose canonical path lies outside the destination. Two URL helpers parse with Uri and
 * return an empty string when parsing throws.
 */
package com.kwad.sdk.core.webview.storage;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.crash.utils.CloseableUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.StringDecoder;

public final class WebCacheFiles {

    /**
     * Produces cache/fileName, so for "a.js" the result is the cache folder path followed by a
     * separator and "a.js".
     */
    public static String getCachePath(Context context, String fileName) {
        String cacheDir = getCacheDir(context);
        if (TextUtils.isEmpty(cacheDir)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(cacheDir).append(File.separator).append(fileName);
        return builder.toString();
    }

    /**
     * Same as getCachePath, but a fixed suffix is appended straight onto fileName with no
     * separator in between.
     */
    public static String getCachePathWithSuffix(Context context, String fileName) {
        String cacheDir = getCacheDir(context);
        if (TextUtils.isEmpty(cacheDir)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(cacheDir).append(File.separator).append(fileName).append(StringDecoder.decode("", ""));
        return builder.toString();
    }

    /**
     * Gives the same result as getCachePath, built by string concatenation.
     */
    public static String getCacheFilePath(Context context, String fileName) {
        String cacheDir = getCacheDir(context);
        if (TextUtils.isEmpty(cacheDir)) {
            return null;
        }

        return cacheDir + File.separator + fileName;
    }

    /**
     * Treats fileName as a subfolder and returns a fixed entry name inside it. That subfolder is
     * not created here.
     */
    public static String getNestedCachePath(Context context, String fileName) {
        String cacheDir = getCacheDir(context);
        if (TextUtils.isEmpty(cacheDir)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(cacheDir)
            .append(File.separator)
            .append(fileName)
            .append(File.separator)
            .append(StringDecoder.decode("", ""));
        return builder.toString();
    }

    /**
     * getFilesDir can return null, so a path is formed from a fixed prefix, the package name and a
     * fixed suffix. The fallback directory is not created here; getCacheDir's mkdirs creates it
     * together with the cache folder.
     */
    private static File getFilesDirOrFallback(Context context) {
        File filesDir = context.getFilesDir();
        if (filesDir == null) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode("", ""))
                    .append(context.getPackageName())
                    .append(StringDecoder.decode("", ""));
            filesDir = new File(builder.toString());
        }
        return filesDir;
    }

    /**
     * Every call creates the cache folder if it is absent. The result of mkdirs is not checked, so
     * the returned path may not exist.
     */
    private static String getCacheDir(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(getFilesDirOrFallback(context).toString())
                .append(File.separator).append(StringDecoder.decode("", ""));
        String sdCardPath = builder.toString();
        File file = new File(sdCardPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return sdCardPath;
    }

    /**
     * Returns a file with a fixed name inside the cache folder, so every call returns the same
     * file. It is created empty if missing, while an existing file keeps its contents.
     * createNewFile may throw IOException.
     */
    public static File createCacheFile(Context context) throws IOException {
        String cacheDir = getCacheDir(context);
        if (TextUtils.isEmpty(cacheDir)) {
            return null;
        }
        ensureDirExists(cacheDir);
        File file = new File(cacheDir, StringDecoder.decode("", ""));
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    public static void unzipToDir(Context context, String zipFilePath, String dir) throws IOException {
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFilePath));
        while (true) {
            ZipEntry zipEntry = inZip.getNextEntry();
            if (zipEntry == null) {
                break;
            }
            String szName = zipEntry.getName();
            // Called only to make sure the cache folder exists; the returned path is not used
            // here.
            getCacheDir(context);
            File f = new File(dir + File.separator + szName);
            // Stop on entries that resolve outside the destination directory
            if (!isInsideDir(new File(dir + File.separator), f)) {
                // Leaving the loop means no later entry is extracted either. For example, an entry
                // named "../a.txt" resolves to the parent of dir and ends extraction there.
                break;
            }
            if (zipEntry.isDirectory()) {
                // Entries whose name contains the fixed marker string get no folder made here.
                if (!szName.contains(StringDecoder.decode("", ""))) {
                    // Directory entry names end in a slash, which is trimmed, so "assets/" becomes
                    // "assets".
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(dir + File.separator + szName);
                    folder.mkdirs();
                }
            } else {
                File file = new File(dir + File.separator + szName);
                // Parent folders are made first because a file entry can come before its directory
                // entry, or without one.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // 获取文件的输出流
                FileOutputStream out = new FileOutputStream(file);
                int len;
                byte[] buffer = new byte[1024];
                // 读取（字节）字节到缓冲区
                while ((len = inZip.read(buffer)) != -1) {
                    // 从缓冲区（0）位置写入（字节）字节
                    out.write(buffer, 0, len);
                    out.flush();
                }
                CloseableUtils.closeQuietly(out);
            }
        }
        CloseableUtils.closeQuietly(inZip);
    }

    /**
     * Returns the value of one fixed query parameter, or null when the URL lacks it. The result is
     * "" only when something throws. For example, getQueryParameter throws on a non-hierarchical
     * URI such as "mailto:x".
     */
    public static String getQueryParameterSafe(String urlStr) {
        String str = "";
        try {
            Uri uri = Uri.parse(urlStr);
            return uri.getQueryParameter(StringDecoder.decode("", ""));
        } catch (Throwable throwable) {
            Logger.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + urlStr);
        }
        return str;
    }

    public static String getLastPathSegmentName(String urlStr) {
        String urlSegName = "";
        try {
            Uri uri = Uri.parse(urlStr);
            List<String> paths = uri.getPathSegments();
            String filePathName = null;
            if (paths != null && paths.size() > 0) {
                filePathName = paths.get(paths.size() - 1);
            }
            if (!TextUtils.isEmpty(filePathName)) {
                if (filePathName.contains(StringDecoder.decode("", ""))) {
                    urlSegName = filePathName.substring(0, filePathName.indexOf(StringDecoder.decode("", "")));
                }
            }
            return urlSegName;
        } catch (Throwable throwable) {
            Logger.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + urlStr);
            return "";
        }
    }

    /**
     * Compares canonical paths so that ".", ".." and symlinks are resolved first. The base path is
     * given a trailing separator so a sibling like "/out2" does not match the base "/out". The
     * base itself counts as inside. An IOException from getCanonicalPath propagates to unzipToDir.
     */
    private static boolean isInsideDir(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    /**
     * Returns true if the folder already exists or mkdirs created it, and false if creating it
     * failed.
     */
    private static boolean ensureDirExists(String str) {
        File destDir = new File(str);
        if (!destDir.exists()) {
            return destDir.mkdirs();
        }
        return true;
    }
}
