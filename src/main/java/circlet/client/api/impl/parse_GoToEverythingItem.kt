/*
 * Parses go-to-everything entries and tag sections from JSON objects. An item's weight is an
 * integer, and its optional data is handed to the registry under the GoToEverythingItemDetails
 * name. Tag sections are read without any call context.
 */
package circlet.client.api.impl

import circlet.client.api.GoToEverythingItem
import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.GoToTagSectioned
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

// Go-to items and tag sections are plain nested objects; an item's data names its own class.
suspend fun parse_GoToEverythingItem(reader: JsonElement, context: CallContext): GoToEverythingItem {
    val json = reader as JsonObject
    // For {"weight":3} the item has weight 3 and data null. A data key, when present, must hold a
    // JSON object.
    return GoToEverythingItem(
        weight = getElement("weight", json)!!.asValue().asInt(),
        data = getElement("data", json)?.let { context.registry.deserialize<GoToEverythingItemDetails>(it.asObject(), context, "GoToEverythingItemDetails")!! }
    )
}

fun parse_GoToTagSectioned(reader: JsonElement): GoToTagSectioned {
    val json = reader as JsonObject
    // name is required and section is optional; both are read with asText2.
    return GoToTagSectioned(
        name = getElement("name", json)!!.asValue().asText2(),
        section = getElement("section", json)?.let { it.asValue().asText2() }
    )
}
