/*
 * Single-argument identity function that returns whatever value it is given.
 */
package runtime.reactive.property

private object FlattenListIdentity : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return value
    }
}
