/*
 * Webhook event for a document given both as a string and as an optional Ref, listing the
 * principals behind the change and two timestamps, version and base.
 */
package circlet.client.api.subscriptions

import circlet.client.api.CPrincipal
import circlet.client.api.Document
import circlet.client.api.KMetaMod
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

/**
 * changeAuthors is non-null, so it is an empty list rather than null when it names nobody.
 */
@ApiSerializable
public class DocumentWebhookEvent(
    public val meta: KMetaMod,
    public val document: String,
    public val documentRef: Ref<Document>?,
    public val changeAuthors: List<CPrincipal>,
    public val version: KDateTime,
    public val base: KDateTime
) : WebhookEvent
