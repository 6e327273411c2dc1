/*
 * Hashes sessionID, resumeToken and the current time in milliseconds with SHA-256, then hands the
 * timestamp and digest to an optional callback.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Digest Util */
public abstract class DigestUtil {
  private static final String TAG = "Generator";

  public static void computeSHA256Digest(final String sessionID, String resumeToken,
      DigestCallback callback) throws NoSuchAlgorithmException {

    // Compute the digest.
    MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");

    // The same timestamp goes into the hashed string and to the callback, so the receiver can
    // rebuild the input; e.g. "s" + "t" + 1000 gives "st1000".
    long timestamp = System.currentTimeMillis();
    final String stringToSign = sessionID + resumeToken + timestamp;

    // If UTF-8 encoding fails, only a log line is written; a null callback discards the digest.
    try {
      byte[] digest = messageDigest.digest(stringToSign.getBytes("UTF-8"));
      if (callback != null) {
        callback.onDigest(timestamp, digest);
      }
    } catch (UnsupportedEncodingException ex) {
      SdkLogger.log(TAG, "getHmac(): UnsupportedEncodingException: "
          + "Exception when writing the log file.");
    }
  }

  public interface DigestCallback {
    void onDigest(long timestamp, byte[] digest);
  }
}
