/*
 * Saves its argument as the "devFont" boolean in the app's shared preferences; a null or
 * non-Boolean argument makes the cast throw.
 */
package circlet.android.ui.settings.appearanceSettings

import androidx.profileinstaller.CommonHelpers
import circlet.android.app.AppSettings

private class DevFontSetter : Function1<Any?, Unit> {
    public override fun invoke(obj: Any?) {
        val enabled = obj as Boolean

        CommonHelpers.putBooleanPref(AppSettings.sharedPrefs, "devFont", enabled)
    }
}
