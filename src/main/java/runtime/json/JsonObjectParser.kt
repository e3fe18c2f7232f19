/*
 * An abstract holder for the JsonObject that the parser extensions read.
 */
package runtime.json

abstract class JsonObjectParser {
   abstract val node: JsonObject
}
