package runtime.json

import com.fasterxml.jackson.databind.JsonNode

/**
 * Gives parser extensions one item of an array to read from.
 */
abstract class JsonArrayParser {
    abstract val node: JsonNode
}

class JsonArrayParserImpl(override val node: JsonNode) : JsonArrayParser()
