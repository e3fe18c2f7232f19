/*
 * A single shared zero-argument function whose invoke body is empty.
 */
package circlet.android.ui.internal

internal object GenerateMessageNoOp : Function0<Unit> {
    override fun invoke() {
    }
}
