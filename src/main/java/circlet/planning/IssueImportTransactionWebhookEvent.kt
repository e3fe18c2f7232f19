/*
 * Serializable webhook event payload for issue import transactions, carrying KMetaMod metadata and
 * a reference to the import transaction record. The class also carries ApiFlagAnnotation.
 */
package circlet.planning

import circlet.client.api.ImportTransactionRecord
import circlet.client.api.KMetaMod
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class IssueImportTransactionWebhookEvent(
    val meta: KMetaMod,
    val importTransaction: Ref<ImportTransactionRecord>
) : WebhookEvent
