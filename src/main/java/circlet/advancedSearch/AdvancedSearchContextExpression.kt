/*
 * A zero-argument function object whose invoke throws NullPointerException instead of returning a
 * value.
 */
package circlet.advancedSearch

internal class AdvancedSearchContextExpression : () -> Any? {
    override fun invoke(): Any? {
        throw NullPointerException()
    }
}
