/*
 * Turns a JSON object into a RepositoryActivity by reading its lastActivity array, where each
 * element becomes a date-to-count Pair; a missing key or an element of the wrong shape throws.
 */
package circlet.client.api.impl

import circlet.client.api.RepositoryActivity
import circlet.platform.api.toKotlinXDate
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asDateValue
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

// As JvmSpecificSerializer writes it: "lastActivity" pairs of {"first": ISO date, "second": count}.
fun parse_RepositoryActivity(reader: JsonElement): RepositoryActivity {
    val json = reader as JsonObject
    // An empty lastActivity array gives an empty list, and the pairs keep the array order.
    return RepositoryActivity(
        lastActivity = getElement("lastActivity", json)!!.let { (it as JsonArray).elements().map { it.asObject().let { p -> Pair(getElement("first", p)!!.asDateValue().toKotlinXDate(), getElement("second", p)!!.asValue().asInt()) } } }
    )
}
