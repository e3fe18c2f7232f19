package circlet.collab.model

import runtime.json.JsonObject

/**
 * Pairs a JSON node with its list of mark objects.
 */
class NodeWithSanitizedMarks(val marks: List<JsonObject>, val node: JsonObject)
