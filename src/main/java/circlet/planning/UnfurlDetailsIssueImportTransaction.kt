/*
 * Wraps a Ref to an import transaction record as serializable InlineUnfurlDetails; as a data
 * class, its equality and hashing follow that Ref.
 */
package circlet.planning

import circlet.client.api.ImportTransactionRecord
import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable @ApiFlagAnnotation
data class UnfurlDetailsIssueImportTransaction(val importTransaction: Ref<ImportTransactionRecord>) : InlineUnfurlDetails
