/*
 * Webhook event for a named feature flag, carrying metadata, an optional version, two optional
 * boolean KMod changes, and nullable team and member lists split into included and excluded sets.
 */
package circlet.client.api.subscriptions

import circlet.client.api.KMetaMod
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.platform.api.KMod
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

/**
 * Every field except meta and name is nullable, so a consumer must treat each one as possibly
 * absent on its own.
 */
@ApiSerializable
public class FeatureFlagWebhookEvent(
    public val meta: KMetaMod,
    public val name: String,
    public val version: Int?,
    public val firstFlag: KMod<Boolean>?,
    public val secondFlag: KMod<Boolean>?,
    public val teams: List<Ref<TD_Team>>?,
    public val excludedTeams: List<Ref<TD_Team>>?,
    public val members: List<Ref<TD_MemberProfile>>?,
    public val excludedMembers: List<Ref<TD_MemberProfile>>?
) : WebhookEvent
