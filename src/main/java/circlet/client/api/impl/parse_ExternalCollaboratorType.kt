/*
 * Ignores its input and returns the ExternalCollaboratorType object itself, so every call yields
 * the same instance.
 */
package circlet.client.api.impl

import circlet.client.api.td.ExternalCollaboratorType
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_ExternalCollaboratorType(reader: JsonElement, context: CallContext): ExternalCollaboratorType {
    return ExternalCollaboratorType
}
