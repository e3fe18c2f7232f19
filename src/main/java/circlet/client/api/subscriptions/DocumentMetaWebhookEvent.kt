/*
 * Webhook event for a document string identifier, with modification metadata and two independent
 * nullable KMod<Boolean> changes, either of which may be absent.
 */
package circlet.client.api.subscriptions

import circlet.client.api.KMetaMod
import circlet.platform.api.KMod
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

@ApiSerializable
public class DocumentMetaWebhookEvent(public val meta: KMetaMod, public val document: String, public val firstFlag: KMod<Boolean>?, public val secondFlag: KMod<Boolean>?) :
    WebhookEvent
