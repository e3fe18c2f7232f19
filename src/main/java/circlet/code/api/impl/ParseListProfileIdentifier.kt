/*
 * Builds a list of ProfileIdentifier values from a JSON array, one per element and in array order.
 * Each element is read as a JSON object, its className field picks the variant, and that variant's
 * single field is read as text. The Me variant has no field.
 */
package circlet.code.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText
import runtime.json.getElement

internal suspend fun parse_List_ProfileIdentifier(arrayNode: ArrayNode, callContext: CallContext): kotlin.collections.List<ProfileIdentifier> = run {
    (0 until arrayNode.size()).map {
        var rv: ProfileIdentifier? = null

        val element = JsonRequestWrapper.getElementAt(arrayNode, it, "arrayNode[it]") as JsonObject
        // A missing className throws, so the whole parse fails and no partial list is returned.
        val className = (element.getElement("className") as JsonValue?)?.asText() ?: error("Class name is not found")

        when (className) {
            "ExternalId" -> {
                // Each variant's field is read with !!, so a variant without its field throws,
                // e.g. ExternalId with no externalId.
                rv = ProfileIdentifier.ExternalId(
                    value = (element.getElement("externalId")!! as JsonValue).asText()
                )
            }
            "Me" -> {
                rv = ProfileIdentifier.Me
            }
            "Id" -> {
                rv = ProfileIdentifier.Id(
                    id = (element.getElement("id")!! as JsonValue).asText()
                )
            }
            "Username" -> {
                rv = ProfileIdentifier.Username(
                    username = (element.getElement("username")!! as JsonValue).asText()
                )
            }
            else -> error("Class name is not recognized")
        }

        rv!!
    }
}
