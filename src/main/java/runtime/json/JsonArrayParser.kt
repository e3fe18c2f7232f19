package runtime.json

import com.fasterxml.jackson.databind.JsonNode

/**
 * Gives parser extensions one item of an array to read from.
 */
abstract class JsonArrayParser {
    abstract val node: JsonNode

    /** The node of the array item being read. */
    fun currentNode(): JsonNode = node
}

class JsonArrayParserImpl(override val node: JsonNode) : JsonArrayParser()
