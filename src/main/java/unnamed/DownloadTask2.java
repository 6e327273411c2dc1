/*
 * Interface for one download task. Setters return the task itself so configuration calls can
 * chain, and getters report URL, paths, priority, status, byte counts, speed, retries and errors.
 * Nested interfaces cover the id provider returned by getQueue, a messenger that wraps a task and
 * its status snapshot, lifecycle callbacks, and listeners notified with the task.
 */
package unnamed;

public interface DownloadTask2 {
    /**
     * Interface fields are implicitly public static final, so both constants are inlined into
     * callers at compile time.
     */
    int MAX_PRIORITY = 10;
    String SPEED_LIMIT_KEY = "SpeedLimit";

    DownloadTask2 enqueue();

    DownloadTask2 setListener(DownloadListener listener);

    DownloadTask2 setSpeedListener(TaskListener listener);

    DownloadTask2 addTaskListener(TaskListener listener);

    boolean removeTaskListener(TaskListener listener);

    DownloadTask2 setTagObject(Object tag);

    DownloadTask2 setTagWithKey(int key, Object tag);

    DownloadTask2 setDirectoryPath(String directoryPath);

    DownloadTask2 setFilenameOverride(String filename, boolean updateInfo);

    DownloadTask2 setPath(String path);

    DownloadTask2 setMaxSpeed(int maxSpeed);

    String getUrl();

    String getTargetFilePath();

    String getFilename();

    DownloadTask2 addHeader(String name, String value);

    String getPath();

    String getDirectoryPath();

    int getId();

    DownloadListener getListener();

    Object getTag();

    DownloadTask2 setPriority(int priority);

    int getPriorityLevel();

    boolean isRunning();

    boolean isAddedToQueue();

    boolean isAlive();

    boolean isCallbackEnabled();

    boolean isOverwriting();

    DownloadTask2 setSyncMode(boolean sync);

    boolean isSync();

    /**
     * Status is a single byte, unlike getStatusCode, which returns an int.
     */
    byte getStatus();

    /**
     * Int byte counts top out at 2,147,483,647 bytes, just under 2 GiB; the long getters further
     * down cover larger files.
     */
    int getTotalBytes();

    int getSmallFileSoFarBytes();

    int getSpeed();

    TaskIdProvider getQueue();

    int getAutoRetryCount();

    boolean isWifiRequired();

    DownloadTask2 setWifiRequired(boolean isWifiRequired);

    boolean isSpeedLimited();

    int getCallbackInterval();

    Object getCallbackValue(int type);

    DownloadTask2 setForceReDownload(boolean forceRedownload);

    DownloadTask2 setCallbackProgressTimes(int callbackProgressTimes);

    int getMinIntervalMs();

    int start();

    boolean cancel();

    DownloadTask2 setAutoRetryTimes(int autoRetryTimes);

    boolean pause();

    int getSmallFileTotalBytes();

    int getStatusCode();

    Throwable getErrorCause();

    boolean isAttached();

    boolean isTerminal();

    DownloadTask2 setMimeType(String mimeType);

    long getLargeFileTotalBytes();

    long getLargeSoFarBytes();

    int getRetriedCount();

    Throwable getException();

    boolean isRetryable();

    boolean isForceReDownload();

    int getDownloadId();

    interface TaskIdProvider {

        int getTaskId();
    }

    /**
     * Wraps a task: getTask returns it, and getStatusSnapshot gives its state as a
     * DownloadMessenger.Snapshot.
     */
    interface TaskMessenger {

        void onStarted();

        boolean isReadyToStart();

        boolean isRunningTask();

        boolean isOver();

        boolean isListenerSame(DownloadListener listener);

        boolean isStatus(int status);

        DownloadTask2 getTask();

        void free();

        DownloadMessenger.Snapshot getStatusSnapshot();

        void onCancelled();

        void onCompleted();

        void setMessageWhat(int messageWhat);

        void sendMessage();

        int getMessageWhat();

        Object getMessageObject();
    }

    interface LifecycleCallback {

        void onPending();

        void onBegin();

        void onFinish();
    }

    /**
     * Listener type taken by setSpeedListener, addTaskListener and removeTaskListener; each update
     * hands over the task itself.
     */
    interface TaskListener {

        void onTaskUpdate(DownloadTask2 task);
    }
}
