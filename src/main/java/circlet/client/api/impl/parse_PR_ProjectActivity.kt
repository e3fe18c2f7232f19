/*
 * Builds a PR_ProjectActivity from a JSON object. The required project goes through the registry's
 * reference-aware deserializer, and the optional timestamp is read as a number and converted with
 * toKotlinXDateTime.
 */
package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectActivity
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

suspend fun parse_PR_ProjectActivity(reader: JsonElement, context: CallContext): PR_ProjectActivity {
    val json = reader as JsonObject
    // A missing timestamp key yields null rather than an error, while a missing project throws at
    // its !!.
    return PR_ProjectActivity(
        project = getElement("project", json)!!.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! },
        timestamp = getElement("timestamp", json)?.let { it.asLong().toKotlinXDateTime() }
    )
}
