/*
 * A zero-argument function object whose invoke always throws NullPointerException and never
 * returns.
 */
package circlet.advancedSearch

internal class AdvancedSearchContextQueryPreview : () -> Any? {
    override fun invoke(): Any? {
        throw NullPointerException()
    }
}
