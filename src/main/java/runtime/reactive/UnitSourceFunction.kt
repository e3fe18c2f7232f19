/*
 * Accepts any value, null included, discards it and returns Unit.
 */
package runtime.reactive

private object UnitSourceFunction : (Any?) -> Unit {
    override fun invoke(v: Any?) = Unit
}
