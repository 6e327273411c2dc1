// Stand-in for the ad SDK's listener marker (the SDK is not served).
package unnamed;

public interface BaseListener {
}
