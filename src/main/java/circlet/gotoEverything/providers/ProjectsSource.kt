package circlet.gotoEverything.providers

import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.impl.projectsOf
import circlet.gotoEverything.GotoItem
import circlet.m2.ui.ChatIcon
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse

/**
 * The constructor passes null client and lifetime to the base class.
 */
class ProjectsSource protected constructor() : BatchSourceProviderBase<GotoItem, String>(null, null) {
    override suspend fun load(lifetime: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem> {
        val res = arrayListOf<GotoItem>()
        val batch =
            client.api.projectsOf().findProjectsDefault(BatchInfo(query.cursor as String?, query.limit), query.matcher.text)

        for (projectRef in batch.data) {
            val project = projectRef.resolveOrThrow()
            // Each project's name and key are appended to the matcher before the item is
            // built.
            query.matcher.append(project.name)
            query.matcher.append(project.key.value)

            // Each project becomes an item keyed by its id, as the goto presenter keys projects.
            res.add(GotoItem("project/${projectRef.id}", 0, project.name, null, icon = ChatIcon.Project(project)))
        }

        // The response carries the batch's next cursor, its size and total count.
        return BatchSourceResponse(res, batch.next, batch.data.size, batch.totalCount)
    }

    override val isDone: Boolean
        get() = false

    override val hasPending: Boolean get() = false

    val isExclusive: Boolean
        get() = false
}
