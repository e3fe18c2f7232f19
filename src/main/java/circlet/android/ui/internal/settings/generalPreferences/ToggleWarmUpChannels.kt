package circlet.android.ui.internal.settings.generalPreferences

import android.widget.Toast

import circlet.android.app.AppSettings

/**
 * Writes the warmUpChannels flag. It takes effect only after a restart.
 */
object ToggleWarmUpChannels : () -> Unit {
    override fun invoke() {
        val isEnabled = (!AppSettings.isDeveloperMode)
        AppSettings.sharedPrefs.edit().putBoolean("warmUpChannels", isEnabled).apply()
        Toast.makeText(null, "WarmUp ${if (isEnabled) "enabled" else "disabled"}.\n Please restart app", Toast.LENGTH_SHORT).show()
    }
}
