/*
 * Cancels the coroutine in the shared blockingCoroutine slot, if any; the slot keeps the cancelled
 * job.
 */
package circlet.android.ui.internal.settings.generalPreferences

object RemoveBlockingCoroutine : () -> Unit {
    override fun invoke() {
        blockingCoroutine?.cancel()
    }
}
