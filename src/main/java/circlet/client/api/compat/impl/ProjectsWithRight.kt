/*
 * Proxy extension for projectsWithRight that constructs a ProjectsWithRightResult from the proxy,
 * passing null for every request argument.
 */
package circlet.client.api.compat.impl

import runtime.batch.Batch

internal suspend fun ProjectsCompatProxy.projectsWithRight(): Batch<*> {
    ProjectsWithRightResult(
        this@projectsWithRight,
        null,
        null,
        null,
        null,
        null
    )
    throw NullPointerException()
}
