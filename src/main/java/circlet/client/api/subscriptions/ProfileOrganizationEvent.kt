/*
 * Serializable webhook event holding modification metadata, a reference to one member profile and
 * two plain boolean flags set at construction.
 */
package circlet.client.api.subscriptions

import circlet.client.api.KMetaMod
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

@ApiSerializable
class ProfileOrganizationEvent(
    val meta: KMetaMod,
    val member: Ref<TD_MemberProfile>,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
) : WebhookEvent
