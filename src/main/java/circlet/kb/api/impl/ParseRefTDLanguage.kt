/*
 * Builds a TD_Language from a JSON object by reading seven text fields and passing them
 * positionally to the constructor. Unlike its sibling objects, it parses inline instead of
 * delegating, and it never reads the call context.
 */
package circlet.kb.api.impl

import circlet.client.api.TD_Language
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asText
import runtime.json.getElement
import runtime.json.asObject
import runtime.json.jsonValue

object ParseRefTDLanguage : suspend (JsonElement, CallContext) -> TD_Language {
    override suspend fun invoke(__pe: JsonElement, c: CallContext): TD_Language {
        val __ro = __pe.asObject()
        // Each field is required: if getElement returns null, the !! throws a
        // NullPointerException, so an incomplete object fails instead of producing defaults.
        val __f_id = __ro.getElement("id")!!.jsonValue.asText()
        val __f_code = __ro.getElement("code")!!.jsonValue.asText()
        val __f_name = __ro.getElement("name")!!.jsonValue.asText()
        val __f_nativeName = __ro.getElement("nativeName")!!.jsonValue.asText()
        val __f_firstNameTitle = __ro.getElement("firstNameTitle")!!.jsonValue.asText()
        val __f_lastNameTitle = __ro.getElement("lastNameTitle")!!.jsonValue.asText()
        val __f_arenaId = __ro.getElement("arenaId")!!.jsonValue.asText()
        // All seven values are text, so a reordered argument list would still compile; the order
        // must follow the TD_Language constructor's parameters by hand.
        return TD_Language(__f_id, __f_code, __f_name, __f_nativeName, __f_firstNameTitle, __f_lastNameTitle, __f_arenaId)
    }
}
