/*
 * The concrete parser, which just carries the JsonObject it is given.
 */
package runtime.json

class JsonObjectParserImpl(override val node: JsonObject) : JsonObjectParser()
