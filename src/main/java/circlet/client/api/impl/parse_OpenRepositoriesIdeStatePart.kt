/*
 * Builds an OpenRepositoriesIdeStatePart by mapping the required openRepositories array through
 * parseIdeOpenRepository, passing the context with each item.
 */
package circlet.client.api.impl

import circlet.client.api.ide.IdeOpenRepository
import circlet.client.api.ide.OpenRepositoriesIdeStatePart
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_OpenRepositoriesIdeStatePart(reader: JsonElement, context: CallContext): OpenRepositoriesIdeStatePart {
    val json = reader as JsonObject
    // Output order matches the array; a missing key or a non-array value throws.
    return OpenRepositoriesIdeStatePart(
        openRepositories = getElement("openRepositories", json)!!.let { (it as JsonArray).elements().map { parseIdeOpenRepository(it, context) } }
    )
}
