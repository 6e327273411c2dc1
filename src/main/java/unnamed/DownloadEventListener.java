/*
 * Stateless singleton listener that forwards each item group to DownloadHelper.kkW and passes list
 * events to GroupListenerDefaults.onList.
 */
package unnamed;

import com.google.android.exoplayer2.offline.DownloadHelper;

import java.util.List;

public final class DownloadEventListener implements GroupListener {

    public static final DownloadEventListener INSTANCE = new DownloadEventListener();

    @Override
    public final void onGroup(ItemGroup group) {
        DownloadHelper.kkW(group);
    }

    @Override
    public void onList(List list) {
        GroupListenerDefaults.onList(this, list);
    }
}
