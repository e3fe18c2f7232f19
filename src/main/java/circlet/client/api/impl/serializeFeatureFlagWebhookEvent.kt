/*
 * Writes a FeatureFlagWebhookEvent: a polymorphic meta object, the flag name, and an optional
 * version, flag modifications and team and member lists.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.subscriptions.FeatureFlagWebhookEvent
import circlet.platform.api.KMod
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeFeatureFlagWebhookEvent(value: FeatureFlagWebhookEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("meta") { serializePolymorphic(value.meta, this, registry) }
    context.putString("name", value.name)
    val version = value.version
    if (version != null) context.putInt("version", version)
    val firstFlag = value.firstFlag
    // firstFlag and secondFlag are nested through serializeKMod and left out when null.
    if (firstFlag != null) context.putObject("firstFlag") { serializeKMod(firstFlag, this, registry) }
    val secondFlag = value.secondFlag
    if (secondFlag != null) context.putObject("secondFlag") { serializeKMod(secondFlag, this, registry) }
    // Each of the four lists is written only when non-null, so an absent key means null while an
    // empty list still yields an empty array.
    val teams = value.teams
    // Team and member references are written as fullId() strings, not nested objects.
    if (teams != null) context.putArray("teams") { for (item in teams) addString(item.fullId()) }
    val excludedTeams = value.excludedTeams
    if (excludedTeams != null) context.putArray("excludedTeams") { for (item in excludedTeams) addString(item.fullId()) }
    val members = value.members
    if (members != null) context.putArray("members") { for (item in members) addString(item.fullId()) }
    val excludedMembers = value.excludedMembers
    if (excludedMembers != null) context.putArray("excludedMembers") { for (item in excludedMembers) addString(item.fullId()) }
}
