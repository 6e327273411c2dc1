/*
 * Declares no members of its own and only extends BaseProvider.
 */
package unnamed;

public interface FeatureProvider extends BaseProvider {
}
