/*
 * Sends the getOrderedQuickFilters request to Issues, optionally scoped to a project, and hands
 * the JSON reply to orderedQuickFiltersParser.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.planning.Issues
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.json.buildJsonObjectWrapper

internal suspend fun orderedQuickFiltersBody(proxy: IssuesProxy, projectIdentifier: ProjectIdentifier?): Any? {
    // Checks the SavedSearchExpression API flag on the service before any request body is built.
    requireApiFlag(Issues.Flags.SavedSearchExpression, proxy.service)
    return proxy.service.callNotNullDefaults("Issues", "getOrderedQuickFilters", buildJsonObjectWrapper {
        // A null project leaves the body with no projectIdentifier field at all.
        if (projectIdentifier != null) {
            field("projectIdentifier") {
                writeProjectIdentifier(projectIdentifier, this, proxy.service.serializationRegistry)
            }
        }
    }, true, ::orderedQuickFiltersParser)
}
