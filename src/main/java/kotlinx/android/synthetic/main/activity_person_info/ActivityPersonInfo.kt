/*
 * Extension properties give any Activity the personal info page's views. These are the
 * ll_mine_nike and ll_mine_sex rows with their texts, the head image, the address and number
 * texts, the description input, and the close and ok actions. Each read runs findViewById again,
 * so nothing is cached.
 */
package kotlinx.android.synthetic.main.activity_person_info

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quaronia.finevideo.R

// The views of R.layout.activity_person_info by id, as Kotlin Android Extensions gave them (its plugin does not run here).
val Activity.ll_mine_nike: LinearLayout get() = findViewById(R.id.ll_mine_nike)
val Activity.ll_mine_sex: LinearLayout get() = findViewById(R.id.ll_mine_sex)
val Activity.iv_mine_close: TextView get() = findViewById(R.id.iv_mine_close)
val Activity.iv_mine_head: ImageView get() = findViewById(R.id.iv_mine_head)
val Activity.tv_mine_address: TextView get() = findViewById(R.id.tv_mine_address)
val Activity.iv_mine_ok: TextView get() = findViewById(R.id.iv_mine_ok)
val Activity.et_mine_des: EditText get() = findViewById(R.id.et_mine_des)
val Activity.tv_mine_number: TextView get() = findViewById(R.id.tv_mine_number)
val Activity.tv_mine_nike: TextView get() = findViewById(R.id.tv_mine_nike)
val Activity.tv_mine_sex: TextView get() = findViewById(R.id.tv_mine_sex)
