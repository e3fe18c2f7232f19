/*
 * Resumes a coroutine continuation with the linked issues once the loading value settles. It
 * resumes with the loaded list, or with an empty list after logging a warning on failure.
 */
package circlet.code.review

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import runtime.reactive.LoadingValue

private fun linkedIssuesResult(list: LoadingValue<List<NIssueWithRelation>>, cnt: Continuation<List<NIssueWithRelation>>) {
    when (list) {
        is LoadingValue.Loaded -> cnt.resume(list.value)
        is LoadingValue.Failure -> {
            if (logger.isWarnEnabled()) {
                logger.warn("Unable to fetch linked issues for review", list.error)
            }
            cnt.resume(listOf())
        }
        else -> {
            // Any other state, such as still loading, leaves the continuation suspended for a
            // later call to resume.
            Unit
        }
    }
}
