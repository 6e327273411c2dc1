/*
 * Extension properties give any Activity the feedback page's views: the image and type lists, the
 * content and contact inputs, the character count and the submit button. Each read runs
 * findViewById anew, so results are never cached.
 */
package kotlinx.android.synthetic.main.activity_feedback

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R

// The views of R.layout.activity_feedback by id, as Kotlin Android Extensions gave them (its plugin does not run here).
val Activity.rv_feedback_img: RecyclerView get() = findViewById(R.id.rv_feedback_img)
val Activity.et_feedback_content: EditText get() = findViewById(R.id.et_feedback_content)
val Activity.tv_feedback_textcount: TextView get() = findViewById(R.id.tv_feedback_textcount)
val Activity.ed_feedback_contact: EditText get() = findViewById(R.id.ed_feedback_contact)
val Activity.btn_feedback_commit: Button get() = findViewById(R.id.btn_feedback_commit)
val Activity.rv_type: RecyclerView get() = findViewById(R.id.rv_type)
