/*
 * A zero-argument function object whose invoke throws NullPointerException on every call.
 */
package circlet.advancedSearch

internal class AdvancedSearchContextQueryString : () -> Any? {
    override fun invoke(): Any? {
        throw NullPointerException()
    }
}
