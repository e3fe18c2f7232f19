/*
 * A no-argument function object typed to produce an untyped value.
 */
package runtime.reactive

internal class PropertyKtGetter1 : Function0<Any?> {
    init {
        throw NullPointerException()
    }

    override operator fun invoke(): Any? {
        throw NullPointerException()
    }
}
