/*
 * Declares a suspend parser typed to turn an ArrayNode into ProjectSidebarItem values.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectSidebarItem
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

suspend fun parse_List_ProjectSidebarItem(arrayNode: ArrayNode, callContext: CallContext): List<ProjectSidebarItem> {
    TODO("List_ProjectSidebarItem")
}
