// Stand-in for the ad SDK's load parameters (the SDK is not served): the page the ad loads for.
package unnamed;

public class AdLoadParams {
    public String pageName;
}
