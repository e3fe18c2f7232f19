/*
 * Builds a Checklists client from this service and ChecklistsApiDecorators.
 */
package circlet.planning.api.impl

import circlet.planning.Checklists
import circlet.platform.client.ApiService

fun ApiService.createChecklists(): Checklists {
    return ChecklistsProxy(this, ChecklistsApiDecorators)
}
