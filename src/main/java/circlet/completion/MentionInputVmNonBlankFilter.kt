/*
 * Accepts a pair only when its first element, a char sequence, is not blank.
 */
package circlet.completion

object MentionInputVmNonBlankFilter : (Pair<*, *>) -> Boolean {
    override fun invoke(pair: Pair<*, *>): Boolean {
        return !(pair.first as CharSequence).isBlank()
    }
}
