// Stand-in for the ad SDK's show rules (the SDK is not served): the rules' id.
package unnamed;

public class AdRuleConfig {
    public String ruleId;
}
