/*
 * Writes the inverse of AppSettings.isDeveloperMode to the "developerMode" preference (xor true is
 * negation) and toasts the new state with a restart request.
 */
package circlet.android.ui.internal.settings.generalPreferences

import android.content.Context
import android.widget.Toast

import circlet.android.app.AppSettings

class ToggleDeveloperMode(private val context: Context) : () -> Unit {
    override fun invoke() {
        val isEnabled = (AppSettings.isDeveloperMode xor true)
        AppSettings.sharedPrefs.edit().putBoolean("developerMode", isEnabled).apply()
        Toast.makeText(context, "DeveloperMode ${if (isEnabled) "enabled" else "disabled"}.\n Please restart app", Toast.LENGTH_SHORT).show()
    }
}
