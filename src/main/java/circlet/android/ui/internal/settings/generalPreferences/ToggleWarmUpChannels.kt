/*
 * Flips the "warmUpChannels" preference, reading a missing key as false so the first tap enables
 * it. It then toasts the new state with a restart request.
 */
package circlet.android.ui.internal.settings.generalPreferences

import android.content.Context
import android.widget.Toast

import circlet.android.app.AppSettings

class ToggleWarmUpChannels(private val context: Context) : () -> Unit {
    override fun invoke() {
        val isEnabled = !AppSettings.sharedPrefs.getBoolean("warmUpChannels", false)
        AppSettings.sharedPrefs.edit().putBoolean("warmUpChannels", isEnabled).apply()
        Toast.makeText(context, "WarmUp ${if (isEnabled) "enabled" else "disabled"}.\n Please restart app", Toast.LENGTH_SHORT).show()
    }
}
