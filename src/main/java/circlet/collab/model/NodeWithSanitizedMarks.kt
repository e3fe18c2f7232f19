/*
 * Pairs one JSON node with a list of JSON mark objects as an immutable value.
 */
package circlet.collab.model

import runtime.json.JsonObject

data class NodeWithSanitizedMarks(val node: JsonObject, val marks: List<JsonObject>)
