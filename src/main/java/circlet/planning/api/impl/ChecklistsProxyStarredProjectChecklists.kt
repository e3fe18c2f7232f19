/*
 * Fetches starred project checklists for an optional project by passing a
 * StarredProjectChecklistsResult to the decorator.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Ref

suspend fun ChecklistsProxy.starredProjectChecklists(project: ProjectIdentifier?): Array<out Ref<*>> {
    return decorator.apply(StarredProjectChecklistsResult(this, project))
}
