/*
 * Cancels the task in the shared blockingTask slot, if any, allowing interruption.
 */
package circlet.android.ui.internal.settings.generalPreferences

object UnblockBackground : () -> Unit {
    override fun invoke() {
        blockingTask?.cancel(true)
    }
}
