/*
 * Serializes project filters, with an unbound ProjectFilter as the area-wide entry and one bound
 * entry per project.
 */
package circlet.extensions

import circlet.client.api.PR_Project
import circlet.client.api.ProjectFilter
import circlet.gotoEverything.FTSFilterPresentation
import circlet.platform.api.Ref
import kotlin.reflect.KClass

class ProjectFilterSerializer(filterClass: KClass<ProjectFilter>) : ExactEntityFilterSerializer<PR_Project, ProjectFilter>(filterClass) {
    override val name: String = "project"
    override val presentation: FTSFilterPresentation get() = createPresentation(ProjectFilter(null))
    /**
     * Builds the presentation directly rather than through createPresentation, from projectId,
     * name and a fixed number. The filter is bound to the project by id and arenaId.
     */
    override suspend fun buildFilter(item: PR_Project): FTSFilterPresentation =
        FTSFilterPresentation(item.projectId, item.name, 4194304, ProjectFilter(Ref(item.id, item.arenaId)))
}
