/*
 * Declares a suspend parser typed to turn an ArrayNode into a list of ProjectFeaturePinnedItem
 * values.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectFeaturePinnedItem
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

suspend fun parse_List_ProjectFeaturePinnedItem(arrayNode: ArrayNode, callContext: CallContext): List<ProjectFeaturePinnedItem> {
    TODO("List_ProjectFeaturePinnedItem")
}
