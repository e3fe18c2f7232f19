/*
 * Adapts a Kotlin lambda to Runnable; run() invokes the action once, whatever kind value it holds.
 */
package circlet.android.runtime

class ActionRunnable(private val action: () -> Unit, private val kind: Int): Runnable {
    override fun run() {
        when (kind) {
            0 -> action()
            1 -> action()
            2 -> action()
            else -> action()
        }
    }
}
