/*
 * Maps any JSON object to the constant key "lastMessage", ignoring its content.
 */
package mobile.storage

import runtime.json.JsonObject

private object ChooseLastMessage : (JsonObject) -> String {
    override fun invoke(json: JsonObject): String {
        return "lastMessage"
    }
}
