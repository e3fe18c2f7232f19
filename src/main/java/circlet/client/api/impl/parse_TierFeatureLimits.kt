/*
 * Parses TierFeatureLimits. tier and upgradeTier go through Tier.valueOf, limit is an optional
 * long and the trial flag is optional. The applications usage object is required and built by the
 * registry, count is a required integer, and the optional trials list is built by
 * parseAvailableTrial.
 */
package circlet.client.api.impl

import circlet.client.api.AvailableTrial
import circlet.client.api.Tier
import circlet.client.api.TierEntityUsage
import circlet.client.api.TierFeatureLimits
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_TierFeatureLimits(reader: JsonElement, context: CallContext): TierFeatureLimits {
    val json = reader as JsonObject
    // limit is read as a Long while count is read as an Int. With
    // {"tier":T,"applications":{...},"count":2} and T a valid constant, limit, upgradeTier,
    // isTrialAvailable and trials are all null. An unknown tier or upgradeTier name throws
    // IllegalArgumentException.
    return TierFeatureLimits(
        tier = getElement("tier", json)!!.let { Tier.valueOf(it.asValue().asText()) },
        limit = getElement("limit", json)?.let { it.asValue().asLong() },
        upgradeTier = getElement("upgradeTier", json)?.let { Tier.valueOf(it.asValue().asText()) },
        isTrialAvailable = getElement("isTrialAvailable", json)?.let { it.asValue().asBoolean() },
        applications = getElement("applications", json)!!.let { context.registry.deserialize<TierEntityUsage>(it.asObject(), context, "TierEntityUsage")!! },
        count = getElement("count", json)!!.let { it.asValue().asInt() },
        trials = getElement("trials", json)?.let { (it as JsonArray).elements().map { parseAvailableTrial(it, context) } }
    )
}
