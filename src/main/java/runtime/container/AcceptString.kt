/*
 * String predicate that accepts every input, returning true whatever string arrives.
 */
package runtime.container

class AcceptString : (String) -> Boolean {
    override fun invoke(it: String): Boolean = true
}
