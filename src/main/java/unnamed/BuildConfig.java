package unnamed;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String EXOPLAYER_DASH_PACKAGE = "com.google.android.exoplayer2.source.dash";
}
