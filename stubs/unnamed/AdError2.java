// Stand-in for the ad SDK's error info (the SDK is not served): a code and a message, read under
// each name that the callers use. AdError and AdErrorInfo are the same class (AdErrorNames.kt).
package unnamed;

public class AdError2 {
    private final int code;
    private final String message;

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public int errorCode() {
        return code;
    }

    public String errorMessage() {
        return message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return message;
    }
}
