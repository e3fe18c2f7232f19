/*
 * Awaits the custom-role and built-in filter loads together, returning custom-role filters first,
 * then built-ins.
 */
package circlet.projects.people

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll

suspend fun allRoleFilters(
    builtIns: List<Deferred<ProjectPeopleFilter>>,
    customs: List<Deferred<ProjectPeopleFilter.CustomRole>>
): List<ProjectPeopleFilter> {
    return (customs + builtIns).awaitAll().filterNotNull()
}
