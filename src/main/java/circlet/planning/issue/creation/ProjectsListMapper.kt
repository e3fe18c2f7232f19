/*
 * Resolves each project reference into its project, keeping list order. Resolution goes through
 * resolveOrThrow, so a reference that cannot be resolved makes the whole mapping throw.
 */
package circlet.planning.issue.creation

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import runtime.matchers.PatternMatcher

internal object ProjectsListMapper : suspend (List<Ref<PR_Project>>, PatternMatcher) -> List<Any?> {

    override suspend fun invoke(
        refs: List<Ref<PR_Project>>,
        matcher: PatternMatcher
    ): List<Any?> = refs.map { it.resolveOrThrow() }
}
