// Stand-in for the Android SDK tools' @RecentlyNonNull, which no served package holds: a marker with no effect.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {}
