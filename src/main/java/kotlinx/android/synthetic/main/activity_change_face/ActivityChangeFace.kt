/*
 * Extension properties give any Activity the change-face page's container, material frame and
 * select button. Each read calls findViewById again, so nothing is cached.
 */
package kotlinx.android.synthetic.main.activity_change_face

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.quaronia.finevideo.R

// The views of R.layout.activity_change_face by id, as Kotlin Android Extensions gave them (its plugin does not run here).
val Activity.fl_container: FrameLayout get() = findViewById(R.id.fl_container)
val Activity.fl_material: FrameLayout get() = findViewById(R.id.fl_material)
val Activity.btn_select_pic: TextView get() = findViewById(R.id.btn_select_pic)
