/*
 * Runs the first-start consent flow. showPrivacyDialog builds a dialog from the privacy layout and
 * reports touches to a PrivacyDialogCallback, and setFirstLaunch records the first-launch flag in
 * CacheManager. fetchLaunchConfig asks ApiPaths.sysConfig for a LaunchConfig. It stores the
 * video-splash switch in ChannelConfig before calling back, so a callback that reads ChannelConfig
 * already sees the new value.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.view.LayoutInflater
import android.widget.Button
import android.widget.CheckBox
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer

/** What the launch config names: the channel, its sub-channel, and whether the splash is a video ad. */
data class LaunchConfig(val channelId: String?, val subChannel: String?, val videoSplash: Boolean = false)

/** Asks the server for the launch config of one kind of start. */
class LaunchConfigRequest(val type: Int) : BaseRequestData()

/** The privacy consent at first start: the dialog, the first-launch flag, the launch config. */
object PrivacyHelper {
    /**
     * CacheManager key under which setFirstLaunch stores the flag.
     */
    private const val FIRST_LAUNCH_KEY = "firstLaunch"

    /**
     * Shows the consent dialog. Agreeing needs the "read" box ticked; disagreeing keeps the dialog,
     * since the app goes on only with consent.
     */
    fun showPrivacyDialog(activity: Activity, callback: PrivacyDialogCallback) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy, null)
        // Not cancelable, so neither back nor an outside touch closes it; only an agree press with
        // the box ticked dismisses it.
        val dialog = AlertDialog.Builder(activity).setView(view).setCancelable(false).create()
        val readBox = view.findViewById<CheckBox>(R.id.cb_privacy_read)
        // Every toggle reports a code: ticking then clearing the box gives onButtonClick(1), then
        // onButtonClick(2).
        readBox.setOnCheckedChangeListener { _, checked -> callback.onButtonClick(if (checked) 1 else 2) }
        view.findViewById<Button>(R.id.btn_privacy_agree).setOnClickListener {
            // The box is read at press time. An untouched box leaves the dialog up and shows a
            // hint toast instead of calling onAgree.
            if (readBox.isChecked) {
                dialog.dismiss()
                callback.onAgree()
            } else {
                Toast.makeText(activity, R.string.privacy_tick_first, Toast.LENGTH_SHORT).show()
            }
        }
        // Disagree reports code 0 and shows a toast but never dismisses, so the dialog stays until
        // a valid agree.
        view.findViewById<Button>(R.id.btn_privacy_disagree).setOnClickListener {
            callback.onButtonClick(0)
            Toast.makeText(activity, R.string.privacy_needed, Toast.LENGTH_SHORT).show()
        }
        dialog.show()
    }

    /**
     * Stores firstLaunch under FIRST_LAUNCH_KEY in CacheManager.
     */
    fun setFirstLaunch(application: Application, firstLaunch: Boolean) {
        CacheManager.putBoolean(FIRST_LAUNCH_KEY, firstLaunch)
    }

    /**
     * Fetches the launch config after consent; keeps its video-splash switch, and hands the config
     * (or null when the server can't answer) to the callback.
     */
    fun fetchLaunchConfig(type: Int, callback: (LaunchConfig?) -> Unit) {
        RetrofitHelper.request(
            ApiPaths.sysConfig,
            LaunchConfigRequest(type),
            object : HttpCallback<HttpResult<LaunchConfig>>() {
                override fun onSuccess(t: HttpResult<LaunchConfig>) {
                    // A null data leaves ChannelConfig's switch as it was; a config with
                    // videoSplash false turns it off.
                    t.data?.let { ChannelConfig.setUseVideoSplash(it.videoSplash) }
                    callback(t.data)
                }
            },
            Consumer { callback(null) }
        )
    }
}
