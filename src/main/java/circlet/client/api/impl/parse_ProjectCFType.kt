/*
 * Builds a new ProjectCFType on each call; nothing from the JSON is read.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.ProjectCFType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ProjectCFType(reader: JsonElement, context: CallContext): ProjectCFType {
    return ProjectCFType()
}
