/*
 * Pairs a file document body with its previous body, which may be null.
 */
package circlet.drive.files.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class FileDocumentHistoryModel(
    public val documentBody: FileDocumentBody,
    public val previousBody: FileDocumentBody?
)
