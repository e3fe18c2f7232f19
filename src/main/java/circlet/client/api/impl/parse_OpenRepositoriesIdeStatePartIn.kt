/*
 * Builds an OpenRepositoriesIdeStatePartIn from the required openRepositories array, parsing each
 * item with parseIdeOpenRepositoryIn and the context.
 */
package circlet.client.api.impl

import circlet.client.api.ide.IdeOpenRepositoryIn
import circlet.client.api.ide.OpenRepositoriesIdeStatePartIn
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_OpenRepositoriesIdeStatePartIn(reader: JsonElement, context: CallContext): OpenRepositoriesIdeStatePartIn {
    val json = reader as JsonObject
    // Reads the same key as parse_OpenRepositoriesIdeStatePart, but the items go to the In variant
    // of the repository parser.
    return OpenRepositoriesIdeStatePartIn(
        openRepositories = getElement("openRepositories", json)!!.let { (it as JsonArray).elements().map { parseIdeOpenRepositoryIn(it, context) } }
    )
}
