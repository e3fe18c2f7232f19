/*
 * Parses a ProjectFeatureUsage. The required "feature" text becomes a ProjectFeature constant, and
 * the two optional timestamps are read with asDateValue and converted by toKotlinXDate.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectFeatureUsage
import circlet.common.permissions.ProjectFeature
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDate
import runtime.json.asDateValue

suspend fun parse_ProjectFeatureUsage(reader: JsonElement, context: CallContext): ProjectFeatureUsage {
    val json = reader as JsonObject
    // lastUsedAt and firstUsedAt are each null when absent, independently of one another. An
    // unknown feature name makes valueOf throw IllegalArgumentException.
    return ProjectFeatureUsage(
        feature = getElement("feature", json)!!.let { ProjectFeature.valueOf(it.asValue().asText()) },
        lastUsedAt = getElement("lastUsedAt", json)?.let { it.asDateValue().toKotlinXDate() },
        firstUsedAt = getElement("firstUsedAt", json)?.let { it.asDateValue().toKotlinXDate() }
    )
}
