/*
 * A singleton action taking no arguments whose invoke does nothing when called.
 */
package circlet.electron

object RemoveItemAction : () -> Unit {
    override fun invoke() {
    }
}
