/*
 * Declares a suspend parser that takes an ArrayNode and is typed to return ProjectWebhookWithIdDTO
 * items.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectWebhookWithIdDTO
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

suspend fun parse_List_ProjectWebhookWithIdDTO(arrayNode: ArrayNode, callContext: CallContext): List<ProjectWebhookWithIdDTO> {
    TODO("List_ProjectWebhookWithIdDTO")
}
