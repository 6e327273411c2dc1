/*
 * Extension properties give any Activity the video category page's views: the app bar, the toolbar
 * and its title, the header images and texts, the make count, and the refreshable video list. Each
 * read runs findViewById again.
 */
package kotlinx.android.synthetic.main.activity_video_category

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.quaronia.finevideo.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

// The views of R.layout.activity_video_category by id, as Kotlin Android Extensions gave them (its plugin does not run here).
val Activity.app_layout: AppBarLayout get() = findViewById(R.id.app_layout)
val Activity.tb_toolbar: Toolbar get() = findViewById(R.id.tb_toolbar)
val Activity.tv_toolbar_title: TextView get() = findViewById(R.id.tv_toolbar_title)
val Activity.iv_category_bg: ImageView get() = findViewById(R.id.iv_category_bg)
val Activity.iv_category_bottom: ImageView get() = findViewById(R.id.iv_category_bottom)
val Activity.tv_category_title: TextView get() = findViewById(R.id.tv_category_title)
val Activity.tv_category_desc_1: TextView get() = findViewById(R.id.tv_category_desc_1)
val Activity.tv_make_count: TextView get() = findViewById(R.id.tv_make_count)
/**
 * fragment_video_list declares the same names with the same ids. Which one a caller gets depends
 * only on its import, and both look up the same view.
 */
val Activity.refresh_layout: SmartRefreshLayout get() = findViewById(R.id.refresh_layout)
val Activity.video_list: RecyclerView get() = findViewById(R.id.video_list)
