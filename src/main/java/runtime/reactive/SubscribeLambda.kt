/*
 * Invoking it always throws NullPointerException, so it never returns normally.
 */
package runtime.reactive

class SubscribeLambda protected constructor() : (Unit) -> Nothing
{
    override fun invoke(it: Unit): Nothing {
        throw NullPointerException()
    }
}
