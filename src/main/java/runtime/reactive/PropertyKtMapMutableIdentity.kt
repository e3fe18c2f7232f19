/*
 * A singleton identity function over untyped values, returning its argument as given.
 */
package runtime.reactive

internal object PropertyKtMapMutableIdentity : Function1<Any?, Any?> {
    override operator fun invoke(value: Any?): Any? {
        return value
    }
}
