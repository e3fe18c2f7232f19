/*
 * Does nothing; it is the Cancel button action of the API timeout dialog.
 */
package circlet.android.ui.internal.settings.generalPreferences

object ApiTimeoutCancel : () -> Unit {
    override fun invoke() {
    }
}
