// Stand-in for the ad SDK's show count of a placement (the SDK is not served).
package unnamed;

public class PositionRule {
    public String positionId;
    public int showCount;
}
