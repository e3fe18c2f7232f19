/*
 * Serializable webhook event holding modification metadata and a non-null reference to one team.
 */
package circlet.client.api.subscriptions

import circlet.client.api.KMetaMod
import circlet.client.api.TD_Team
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

@ApiSerializable
class TeamEvent(val meta: KMetaMod, val team: Ref<TD_Team>) : WebhookEvent
