package unnamed

import android.app.Activity
import android.app.Application
import android.view.LayoutInflater
import android.widget.Button
import android.widget.CheckBox
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.quaronia.finevideo.R

/** The privacy consent at first start: the dialog, the first-launch flag, the launch config. */
object PrivacyHelper {
    private const val FIRST_LAUNCH_KEY = "firstLaunch"

    /**
     * Shows the consent dialog. Agreeing needs the "read" box ticked; disagreeing keeps the dialog,
     * since the app goes on only with consent.
     */
    fun showPrivacyDialog(activity: Activity, callback: PrivacyDialogCallback) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy, null)
        val dialog = AlertDialog.Builder(activity).setView(view).setCancelable(false).create()
        val readBox = view.findViewById<CheckBox>(R.id.cb_privacy_read)
        readBox.setOnCheckedChangeListener { _, checked -> callback.onButtonClick(if (checked) 1 else 2) }
        view.findViewById<Button>(R.id.btn_privacy_agree).setOnClickListener {
            if (readBox.isChecked) {
                dialog.dismiss()
                callback.onAgree()
            } else {
                Toast.makeText(activity, R.string.privacy_tick_first, Toast.LENGTH_SHORT).show()
            }
        }
        view.findViewById<Button>(R.id.btn_privacy_disagree).setOnClickListener {
            callback.onButtonClick(0)
            Toast.makeText(activity, R.string.privacy_needed, Toast.LENGTH_SHORT).show()
        }
        dialog.show()
    }

    fun setFirstLaunch(application: Application, firstLaunch: Boolean) {
        CacheManager.putBoolean(FIRST_LAUNCH_KEY, firstLaunch)
    }
}
