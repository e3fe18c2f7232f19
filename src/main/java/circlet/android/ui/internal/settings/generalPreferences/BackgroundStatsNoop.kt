/*
 * Does nothing; it is the Ok button action of the background stats dialog.
 */
package circlet.android.ui.internal.settings.generalPreferences

object BackgroundStatsNoop : () -> Unit {
    override fun invoke() {
    }
}
