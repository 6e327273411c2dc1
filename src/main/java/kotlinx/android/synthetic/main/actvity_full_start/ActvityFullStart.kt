package kotlinx.android.synthetic.main.actvity_full_start

import android.app.Activity
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.widget.paly.DesPlayView

// The views of R.layout.actvity_full_start by id, as Kotlin Android Extensions gave them (its plugin does not run here).
val Activity.video_view: DesPlayView get() = findViewById(R.id.video_view)
