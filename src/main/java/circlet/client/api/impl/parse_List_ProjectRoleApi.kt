/*
 * Declares a suspend parser typed to turn an ArrayNode into ProjectRoleApi items.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectRoleApi
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

suspend fun parse_List_ProjectRoleApi(arrayNode: ArrayNode, callContext: CallContext): List<ProjectRoleApi> {
    TODO("List_ProjectRoleApi")
}
