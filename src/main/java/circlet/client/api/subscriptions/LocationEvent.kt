/*
 * Serializable webhook event holding modification metadata and a typed Ref to the location, where
 * the document events use string identifiers.
 */
package circlet.client.api.subscriptions

import circlet.client.api.KMetaMod
import circlet.client.api.TD_Location
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

@ApiSerializable
public class LocationEvent(public val meta: KMetaMod, public val location: Ref<TD_Location>) : WebhookEvent
