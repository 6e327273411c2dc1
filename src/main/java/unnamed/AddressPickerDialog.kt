/*
 * Each show reads and parses the whole JSON asset, then chains up to three item dialogs, each
 * choice opening the next. onPicked fires once, at the end. If a dialog is dismissed without a
 * choice, the chain stops and onPicked is never called.
 */
package unnamed

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Picks a province, then a city, then a district (when the city has any) from the app's address list
 * (assets/address.json), and hands the three to [onPicked].
 */
class AddressPickerDialog(
    private val activity: Activity,
    private val onPicked: (Area, Area, Area?) -> Unit
) {
    class Area(val name: String?, val children: List<Area>?)

    fun show() {
        /**
         * A missing asset makes open throw, which propagates out of show.
         */
        val json = activity.assets.open(ADDRESS_FILE).bufferedReader().use { it.readText() }
        val provinces: List<Area> = Gson().fromJson(json, object : TypeToken<List<Area>>() {}.type)
        choose(provinces) { province ->
            choose(province.children.orEmpty()) { city ->
                val districts = city.children.orEmpty()
                // A city with no districts ends the chain here, with null as the third area.
                if (districts.isEmpty()) onPicked(province, city, null)
                else choose(districts) { district -> onPicked(province, city, district) }
            }
        }
    }

    private fun choose(areas: List<Area>, then: (Area) -> Unit) {
        // An empty level stops silently, so a province without cities never reaches onPicked. The
        // finishing check keeps a dialog from opening on a closing page.
        if (areas.isEmpty() || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setItems(areas.map { it.name.orEmpty() }.toTypedArray()) { _, which -> then(areas[which]) }
            .show()
    }

    companion object {
        const val ADDRESS_FILE = "address.json"
    }
}
