/*
 * Exposes a Kotlin lambda as a java.util.function.Predicate; for every adapterId the result is
 * predicate(t).
 */
package circlet.android.ui.issue

import java.util.function.Predicate

class IssuePredicateAdapter(val adapterId: Int, val predicate: (Any?) -> Boolean) :
    Predicate<Any?> {
    override fun test(t: Any?): Boolean {
        return when (adapterId) {
            0 -> predicate(t)
            else -> predicate(t)
        }
    }
}
