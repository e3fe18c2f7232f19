/*
 * Builds a BooleanSearchField from four required text keys: key, displayName, trueDisplayName and
 * falseDisplayName. They are read in that order, so when several are missing, the
 * NullPointerException comes from the earliest missing one in that order.
 */
package circlet.client.api.impl

import circlet.client.api.search.BooleanSearchField
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_BooleanSearchField(reader: JsonElement, context: CallContext): BooleanSearchField {
    val json = reader as JsonObject
    return BooleanSearchField(
        key = getElement("key", json)!!.let { it.asValue().asText() },
        displayName = getElement("displayName", json)!!.let { it.asValue().asText() },
        trueDisplayName = getElement("trueDisplayName", json)!!.let { it.asValue().asText() },
        falseDisplayName = getElement("falseDisplayName", json)!!.let { it.asValue().asText() }
    )
}
