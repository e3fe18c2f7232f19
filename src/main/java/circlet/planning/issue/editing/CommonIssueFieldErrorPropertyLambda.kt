/*
 * Function object that takes a lifetime and a list of error strings and returns the result of two
 * collection calls applied to that list.
 */
package circlet.planning.issue.editing

import kotlin.collections.CollectionsKt
import libraries.coroutines.extra.Lifetimed

internal class CommonIssueFieldErrorPropertyLambda() : Function2<Lifetimed, List<String>, Any?> {
    override fun invoke(lt: Lifetimed, errors: List<String>): Any? {
        return CollectionsKt.w(CollectionsKt.H(errors))
    }
}
