/*
 * Wraps a Kotlin lambda as a Runnable that invokes it when run.
 */
package circlet.android.ui.bottomSheet

class EndActionRunnable(
    val endAction: () -> Unit
) : Runnable {
    override fun run() = endAction.invoke()
}
