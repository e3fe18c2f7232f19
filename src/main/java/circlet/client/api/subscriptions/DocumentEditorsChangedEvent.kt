/*
 * Serializable webhook event carrying modification metadata and the document identifier as a plain
 * string.
 */
package circlet.client.api.subscriptions

import circlet.client.api.KMetaMod
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

@ApiSerializable
public class DocumentEditorsChangedEvent(public val meta: KMetaMod, public val document: String) : WebhookEvent
