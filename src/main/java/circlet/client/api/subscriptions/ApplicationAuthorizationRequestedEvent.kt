/*
 * Carries a webhook payload with event metadata, a reference to the application, and the AuthScope
 * named in the request.
 */
package circlet.client.api.subscriptions

import circlet.client.api.KMetaMod
import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

@ApiSerializable
class ApplicationAuthorizationRequestedEvent(
    val meta: KMetaMod,
    val application: Ref<ES_App>,
    val scope: AuthScope
) : WebhookEvent
