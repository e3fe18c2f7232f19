/*
 * Defines the serializable webhook payload sent for an application event, built on the
 * WebhookEvent contract.
 */
package circlet.client.api.subscriptions

import circlet.client.api.KMetaMod
import circlet.client.api.TD_MemberProfile
import circlet.client.api.apps.ES_App
import circlet.platform.api.KMod
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

/**
 * Name, owner, enabled and token are nullable KMod wrappers, while installed, updated, deleted and
 * restored are plain non-null booleans.
 */
@ApiSerializable
class ApplicationWebhookEvent(
    val meta: KMetaMod,
    val application: Ref<ES_App>,
    val name: KMod<String>?,
    val owner: KMod<Ref<TD_MemberProfile>>?,
    val enabled: KMod<Boolean>?,
    val token: KMod<String>?,
    val installed: Boolean,
    val updated: Boolean,
    val deleted: Boolean,
    val restored: Boolean
) : WebhookEvent
