/*
 * Reads the "test" flag from a JSON object, treating a null result as false.
 */
package mobile.storage

import runtime.json.JsonObject
import runtime.json.getBooleanOrNull

private object ChooseTestFlag : (JsonObject) -> Boolean {
    override fun invoke(json: JsonObject): Boolean {
        return json.getBooleanOrNull("test") ?: false
    }
}
