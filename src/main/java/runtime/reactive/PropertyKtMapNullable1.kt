/*
 * A mapping over nullable untyped values that returns null when given null.
 */
package runtime.reactive

internal class PropertyKtMapNullable1 : Function1<Any?, Any?> {
    override operator fun invoke(value: Any?): Any? {
        if (value != null) {
            throw NullPointerException()
        }
        return null
    }
}
