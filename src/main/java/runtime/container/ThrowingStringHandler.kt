/*
 * String handler that never returns normally: it throws ContainerException carrying the given
 * message.
 */
package runtime.container

class ThrowingStringHandler : (String) -> Unit {
    override fun invoke(it: String) {
        throw ContainerException(it)
    }
}
