/*
 * Looks up string resources by name in the package that owns Google Play services' common
 * resources. That package is resolved once in the constructor from one of its known string ids.
 * getStringByName returns null when getIdentifier reports 0, meaning no string of that name exists
 * there.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.R;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;

@KeepForSdk
public class ResourceStringLookup {

    public final Resources resources;
    public final String packageName;

    public ResourceStringLookup(@RecentlyNonNull Context context) {
        Preconditions.checkNotNull(context);
        this.resources = context.getResources();
        this.packageName = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    @KeepForSdk
    @RecentlyNullable
    public String getStringByName(@RecentlyNonNull String name) {
        int resId = resources.getIdentifier(name, "string", packageName);
        if (resId == 0) {
            return null;
        }
        return resources.getString(resId);
    }
}
