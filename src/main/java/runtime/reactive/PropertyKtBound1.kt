/*
 * A Function1 over untyped values, usable where (Any?) -> Any? is expected.
 */
package runtime.reactive

internal class PropertyKtBound1 : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        throw NullPointerException()
    }
}
