/*
 * Writes and reads BoardSprintIn as an object holding a className string that names the subtype,
 * plus the id string that all three subtypes carry. The parser switches on that className, so both
 * sides must agree on the names Board, Sprint and Backlog, which simpleName yields for these
 * subtypes.
 */
package circlet.client.api.impl

import circlet.client.api.search.BoardSprintIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

// Writes the class name and id: "Board"/"Sprint"/"Backlog" stand in no registry, so
// serializePolymorphic found no writer for them.
fun serializeBoardSprintIn(value: BoardSprintIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is BoardSprintIn.Board -> context.putString("id", value.id)
        is BoardSprintIn.Sprint -> context.putString("id", value.id)
        is BoardSprintIn.Backlog -> context.putString("id", value.id)
    }
}

// As serializeBoardSprintIn writes it.
fun parseBoardSprintIn(element: JsonElement): BoardSprintIn {
    val obj = element.asObject()
    // id is read before the class is known. A missing id stays null and throws on !! only once a
    // known class name matches. An unknown or missing className goes to error instead.
    val id = getElement("id", obj)?.asValue()?.asText()
    return when (val className = getElement("className", obj)?.asValue()?.asText()) {
        "Board" -> BoardSprintIn.Board(id!!)
        "Sprint" -> BoardSprintIn.Sprint(id!!)
        "Backlog" -> BoardSprintIn.Backlog(id!!)
        else -> error("Unknown BoardSprintIn class: $className")
    }
}
