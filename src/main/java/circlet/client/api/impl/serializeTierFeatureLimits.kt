/*
 * Writes a tier's feature limits: the tier's name, the applications object built by
 * serializePolymorphic and the int count always, while limit, upgradeTier, isTrialAvailable and
 * trials appear only when not null.
 */
package circlet.client.api.impl

import circlet.client.api.AvailableTrial
import circlet.client.api.Tier
import circlet.client.api.TierEntityUsage
import circlet.client.api.TierFeatureLimits
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTierFeatureLimits(value: TierFeatureLimits, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("tier", value.tier.name)
    val limit = value.limit
    if (limit != null) {
        // limit is a long and count is an int; a null limit leaves the key out rather than writing
        // zero.
        context.putLong("limit", limit)
    }
    val upgradeTier = value.upgradeTier
    if (upgradeTier != null) {
        context.putString("upgradeTier", upgradeTier.name)
    }
    val isTrialAvailable = value.isTrialAvailable
    if (isTrialAvailable != null) {
        context.putBoolean("isTrialAvailable", isTrialAvailable)
    }
    context.putObject("applications") { serializePolymorphic(value.applications, this, registry) }
    context.putInt("count", value.count)
    val trials = value.trials
    if (trials != null) {
        context.putArray("trials") { for (item in trials) addObject { serializePolymorphic(item, this, registry) } }
    }
}
