/*
 * Extension properties cover the video list's refresh wrapper, list and scroll-to-top button. They
 * hang on Activity, so a fragment reaches them through its host activity's views.
 */
package kotlinx.android.synthetic.main.fragment_video_list

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

// The views of R.layout.fragment_video_list by id, as Kotlin Android Extensions gave them (its plugin does not run here).
val Activity.refresh_layout: SmartRefreshLayout get() = findViewById(R.id.refresh_layout)
val Activity.video_list: RecyclerView get() = findViewById(R.id.video_list)
val Activity.btn_scroll_top: View get() = findViewById(R.id.btn_scroll_top)
