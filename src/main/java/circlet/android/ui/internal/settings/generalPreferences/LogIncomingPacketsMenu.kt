/*
 * Shows a bottom sheet with the current "logReceivedPackets" flag and one button that writes the
 * opposite value. The header and button are chosen once, when the sheet opens. The toast says the
 * change needs an app restart.
 */
package circlet.android.ui.internal.settings.generalPreferences

import android.content.Context
import android.widget.Toast

import circlet.android.app.AppSettings
import circlet.android.runtime.widgets.fonticon.createUntintedDrawable
import circlet.android.ui.bottomSheet.showItemsBottomSheetDefaultMode
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.ui.CircletFontIconTypeface

class LogIncomingPacketsMenu(private val context: Context) : () -> Unit {
    override fun invoke() {
        // Read straight from the shared preferences; a missing key counts as disabled.
        val isEnabled = AppSettings.sharedPrefs.getBoolean("logReceivedPackets", false)

        showItemsBottomSheetDefaultMode(
            context,
            items = listOf(
                MenuItem.Header("Enabled: $isEnabled"),
                if (isEnabled) {
                    // The flag is on, so the only action offered turns it off.
                    MenuItem.Button(
                        icon = CircletFontIconTypeface.noIcon.createUntintedDrawable(context),
                        title = "Diable",
                        clickListener = ActionThread.UI to {
                            AppSettings.sharedPrefs.edit().putBoolean("logReceivedPackets", false).apply()
                            Toast.makeText(context, "Disabled. App restart is required.", Toast.LENGTH_SHORT).show()
                        }
                    )
                } else {
                    // The flag is off or unset, so the only action offered turns it on.
                    MenuItem.Button(
                        icon = CircletFontIconTypeface.noIcon.createUntintedDrawable(context),
                        title = "Enable",
                        clickListener = ActionThread.UI to {
                            AppSettings.sharedPrefs.edit().putBoolean("logReceivedPackets", true).apply()
                            Toast.makeText(context, "Enabled. App restart is required.", Toast.LENGTH_SHORT).show()
                        }
                    )
                }
            )
        )
    }
}
