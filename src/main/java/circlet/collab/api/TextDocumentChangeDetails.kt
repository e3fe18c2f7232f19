/*
 * Serializable record of a text document change: its authors, change type, optional source
 * document and source date, reset counter, optional version and draft type.
 */
package circlet.collab.api

import circlet.client.api.CPrincipal
import circlet.client.api.DocumentContentChangeDetails
import circlet.client.api.DraftDocumentType
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class TextDocumentChangeDetails(
    public val authors: List<CPrincipal>,
    public val changeType: TextDocumentChangeType,
    public val sourceDocumentId: String?,
    public val sourceDate: KotlinXDateTime?,
    public val resetCounter: Long,
    public val version: Long?,
    public val type: DraftDocumentType
) : DocumentContentChangeDetails
