/*
 * Extension properties give any Activity the finished-image page's views: back, more, the result
 * image, export and five share actions. Several iv_ names are typed TextView, so callers get text
 * views there. Each read runs findViewById again.
 */
package kotlinx.android.synthetic.main.activity_image_make_completed

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.quaronia.finevideo.R

// The views of R.layout.activity_image_make_completed by id, as Kotlin Android Extensions gave them (its plugin does not run here).
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.iv_toolbar_more: TextView get() = findViewById(R.id.iv_toolbar_more)
val Activity.iv_make_completed: ImageView get() = findViewById(R.id.iv_make_completed)
val Activity.iv_export: TextView get() = findViewById(R.id.iv_export)
val Activity.iv_share_wechat: TextView get() = findViewById(R.id.iv_share_wechat)
val Activity.iv_share_pyq: TextView get() = findViewById(R.id.iv_share_pyq)
val Activity.iv_share_qq: TextView get() = findViewById(R.id.iv_share_qq)
val Activity.iv_share_weibo: TextView get() = findViewById(R.id.iv_share_weibo)
val Activity.iv_share_more: TextView get() = findViewById(R.id.iv_share_more)
