/*
 * Shows a bottom sheet headed by the current connectivity view setting, with one button per
 * ConnectivityViewDebugSettings value. Tapping a button saves that value's name under
 * "connectivityViewSettings" and toasts the change.
 */
package circlet.android.ui.internal.settings.generalPreferences

import android.content.Context
import android.widget.Toast

import circlet.android.app.AppSettings
import circlet.android.ui.bottomSheet.showItemsBottomSheetDefaultMode
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem

class ConnectivityViewSettingsMenu(private val context: Context) : () -> Unit {
    override fun invoke() {
        // The mapped buttons are spread into listOf after the header, so the sheet lists the
        // header and then one button per enum value in declaration order.
        showItemsBottomSheetDefaultMode(
            context,
            listOf(
                MenuItem.Header("Current settings: ${AppSettings.connectivityViewSettings.name}"),
                *ConnectivityViewDebugSettings.values()
                    .map { settings ->
                        MenuItem.Button(
                            icon = null,
                            title = settings.name,
                            clickListener = ActionThread.UI to {
                                // Only the preference is written. The header text was built when
                                // the sheet opened and is not refreshed here.
                                AppSettings.sharedPrefs.edit().putString(
                                    "connectivityViewSettings", settings.name
                                ).apply()
                                Toast.makeText(context, "Settings changed to $settings", Toast.LENGTH_SHORT).show()
                            }
                        )
                    }
                    .toTypedArray()
            )
        )
    }
}
