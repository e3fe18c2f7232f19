/*
 * Project and repository lookups through the client: one fetches a large batch of viewable
 * projects matching a pattern and orders them, the other lists the active project's available
 * repository names.
 */
package circlet

import circlet.client.api.PR_Project
import circlet.client.api.impl.projects
import circlet.common.permissions.ViewProject
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import circlet.projects.instance
import runtime.batch.LARGE_BATCH
import runtime.matchers.PatternMatcher

suspend fun KCircletClient.getProjectsForEntitySelector(
    matcher: PatternMatcher
): List<Ref<PR_Project>> {
    // Context projects sort first because false orders before true; ties go by lowercase name, so
    // context "Zeta" precedes "alpha".
    val contextProjectIds = contextProjects().map { it.id }.toSet()
    return apiService.projects().findProjectsFiltered(LARGE_BATCH, ViewProject.key, matcher.text)
        .items
        .filter {
            // Server results are checked again locally against the matcher using each resolved
            // project name.
            val p = it.resolveOrThrow()
            matcher.matches(p.name)
        }
        .sortedWith(compareBy<Ref<PR_Project>>({ it.id !in contextProjectIds }, { it.resolveOrThrow().name.lowercase() }))
}

suspend fun getRepositories(): List<String> {
    val project = instance.activeProject()
    val repositories = resolveOrThrow(project.repos).repos.map { it.name }
    // Keeps only repositories the instance reports as available, in the project's repo order.
    return repositories.filter { instance.isRepositoryAvailable(it) }
}
