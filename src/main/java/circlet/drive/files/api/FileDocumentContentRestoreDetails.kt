/*
 * Carries the file document body for a restore of a document's content.
 */
package circlet.drive.files.api

import circlet.client.api.DocumentContentRestoreDetails
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class FileDocumentContentRestoreDetails(
    public val documentBody: FileDocumentBody
) : DocumentContentRestoreDetails
