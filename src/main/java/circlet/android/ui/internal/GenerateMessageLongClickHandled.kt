/*
 * Long-click callback with no other effect that always returns true.
 */
package circlet.android.ui.internal

internal object GenerateMessageLongClickHandled : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
