/*
 * Describes one content change to a file document: the kind of change, its authors and the
 * document body involved. The source document id and source date may each be null.
 */
package circlet.drive.files.api

import circlet.client.api.CPrincipal
import circlet.client.api.DocumentContentChangeDetails
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class FileDocumentChangeDetails(
    public val changeType: FileDocumentChangeType,
    public val authors: List<CPrincipal>,
    public val sourceDocumentId: String?,
    public val sourceDate: KotlinXDateTime?,
    public val documentBody: FileDocumentBody
) : DocumentContentChangeDetails
