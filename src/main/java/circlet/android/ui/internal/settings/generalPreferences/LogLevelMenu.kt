/*
 * Shows a bottom sheet with the current AppSettings.logLevel, a button each for ALL, INFO and
 * WARNING, and a default button. A tap re-runs LogManager.initLogging with providers that return
 * the app's current client and telemetry reporter, toasts, and then stores the level in
 * AppSettings. The default button passes null as the level but stores WARNING, so the header later
 * reads WARNING.
 */
package circlet.android.ui.internal.settings.generalPreferences

import android.content.Context
import android.widget.Toast

import circlet.android.app.App
import circlet.android.app.AppSettings
import circlet.android.runtime.utils.logging.LogManager
import circlet.android.runtime.widgets.fonticon.createUntintedDrawable
import circlet.android.ui.bottomSheet.showItemsBottomSheetDefaultMode
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.ui.CircletFontIconTypeface

import java.util.logging.Level

class LogLevelMenu(private val context: Context) : () -> Unit {
    override fun invoke() {
        showItemsBottomSheetDefaultMode(
            context,
            items = listOf<MenuItem>(
                MenuItem.Header("Current level: ${AppSettings.logLevel}"),
                *listOf(Level.ALL, Level.INFO, Level.WARNING).map {
                    // it is the Level from the outer map, and each button's click lambda captures
                    // its own level.
                    MenuItem.Button(
                        icon = CircletFontIconTypeface.noIcon.createUntintedDrawable(context),
                        title = it.name,
                        clickListener = ActionThread.UI to {
                            val app = context.applicationContext as App
                            // The level is passed to initLogging explicitly. AppSettings.logLevel
                            // is updated only after that call and the toast.
                            LogManager.initLogging(context, LogLevelCallbackOne(app), LogLevelCallbackTwo(app), it)
                            Toast.makeText(context, "Log level changed to $it", Toast.LENGTH_SHORT).show()
                            AppSettings.logLevel = it
                        }
                    )
                }.toTypedArray(),
                MenuItem.Button(
                    icon = CircletFontIconTypeface.noIcon.createUntintedDrawable(context),
                    title = "default: ${Level.WARNING}",
                    clickListener = ActionThread.UI to {
                        val app = context.applicationContext as App
                        // Passes null instead of a level, unlike the buttons above. The stored
                        // setting is still WARNING, matching the button label.
                        LogManager.initLogging(context, LogLevelDefaultCallbackOne(app), LogLevelDefaultCallbackTwo(app), null)
                        Toast.makeText(context, "Log level changed to default", Toast.LENGTH_SHORT).show()
                        AppSettings.logLevel = Level.WARNING
                    }
                )
            )
        )
    }
}
