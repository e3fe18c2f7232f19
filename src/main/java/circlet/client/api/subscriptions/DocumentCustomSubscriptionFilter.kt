/*
 * Serializable subscription filter with an optional project, optional folder refs and a required
 * list of document refs; DocumentCustomSubscriptionFilterIn carries the same fields as plain
 * strings.
 */
package circlet.client.api.subscriptions

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.PR_Project
import circlet.client.api.SubscriptionFilter
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Only documents is non-null, though the list itself may be empty.
 */
@ApiSerializable
public class DocumentCustomSubscriptionFilter(public val project: Ref<PR_Project>?, public val folders: List<Ref<DocumentFolder>>?, public val documents: List<Ref<Document>>) :
    SubscriptionFilter
