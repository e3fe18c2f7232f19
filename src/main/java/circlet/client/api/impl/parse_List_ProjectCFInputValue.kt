/*
 * Declares a suspend parser that takes an ArrayNode and a CallContext and is typed to return
 * ProjectCFInputValue items.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.ProjectCFInputValue
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

suspend fun parse_List_ProjectCFInputValue(arrayNode: ArrayNode, callContext: CallContext): List<ProjectCFInputValue> {
    TODO("List_ProjectCFInputValue")
}
