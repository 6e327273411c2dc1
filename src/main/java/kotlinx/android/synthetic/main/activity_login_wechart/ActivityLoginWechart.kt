/*
 * Extension properties give any Activity the login page's bind and close views, both typed
 * TextView; each read runs findViewById again.
 */
package kotlinx.android.synthetic.main.activity_login_wechart

import android.app.Activity
import android.widget.TextView
import com.quaronia.finevideo.R

// The views of R.layout.activity_login_wechart by id, as Kotlin Android Extensions gave them (its plugin does not run here).
val Activity.btn_bind_wechart: TextView get() = findViewById(R.id.btn_bind_wechart)
val Activity.iv_login_close: TextView get() = findViewById(R.id.iv_login_close)
