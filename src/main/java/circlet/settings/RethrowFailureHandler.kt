/*
 * Rethrows its argument, which must be a Throwable.
 */
package circlet.settings

object RethrowFailureHandler : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        val th = it as Throwable
        throw th
    }
}
