/*
 * Carries a webhook payload about an application SSH key: event metadata, a non-null application
 * reference, and nullable KMod values for the key's title and public key text.
 */
package circlet.client.api.subscriptions

import circlet.client.api.KMetaMod
import circlet.client.api.apps.ES_App
import circlet.platform.api.KMod
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

@ApiSerializable
class ApplicationSshKeyWebhookEvent(
    val meta: KMetaMod,
    val application: Ref<ES_App>,
    val title: KMod<String>?,
    val publicKey: KMod<String>?
) : WebhookEvent
