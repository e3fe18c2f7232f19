/*
 * Sleeps the calling thread for ten seconds; the debug menu runs it on the UI thread.
 */
package circlet.android.ui.internal.settings.generalPreferences

object TriggerAnr : () -> Unit {
    override fun invoke() {
        Thread.sleep(10000L)
    }
}
