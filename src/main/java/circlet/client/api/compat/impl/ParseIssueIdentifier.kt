/*
 * Builds the external-id form of IssueIdentifier from a JSON object holding a project identifier
 * and an externalId string.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.IssueIdentifier
import circlet.client.api.impl.parseProjectIdentifier
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asText

suspend fun parse_IssueIdentifier(element: JsonElement, context: CallContext): IssueIdentifier.ExternalId {
    // The project parser takes only the JSON element, not the call context.
    val project = parseProjectIdentifier(CommonHelpers.getJsonElement(element, "project"))
    return IssueIdentifier.ExternalId(project, (CommonHelpers.getJsonElement(element, "externalId") as JsonValue).asText())
}
