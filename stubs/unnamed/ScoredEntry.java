// Stand-in for the ad SDK's scored entry (the SDK is not served): a source and its score.
package unnamed;

public class ScoredEntry {
    public interface Source {
        double getScore();
    }

    public final Source source;

    public ScoredEntry(Source source) {
        this.source = source;
    }
}
