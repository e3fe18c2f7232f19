/*
 * Lists the kinds of content change that a file document change can carry.
 */
package circlet.drive.files.api

import circlet.client.api.DocumentContentChangeType
import platform.db.annotations.OrderedEnum

public enum class FileDocumentChangeType : OrderedEnum, DocumentContentChangeType {
    MIGRATE, UPDATE, CREATE, RESTORE, COPY
}
