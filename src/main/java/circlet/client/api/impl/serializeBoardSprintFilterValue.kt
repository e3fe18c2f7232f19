/*
 * Writes the filter value's boardSprintIn only when non-null, as a nested object built by
 * serializeBoardSprintIn, which writes a className plus an id.
 */
package circlet.client.api.impl

import circlet.client.api.search.BoardSprintFilterValue
import circlet.client.api.search.BoardSprintIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeBoardSprintFilterValue(value: BoardSprintFilterValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val boardSprintIn = value.boardSprintIn
    if (boardSprintIn != null) {
        context.putObject("boardSprintIn") { serializeBoardSprintIn(boardSprintIn, this, registry) }
    }
}
