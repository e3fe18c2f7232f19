package circlet.collab.api

import circlet.client.api.DocumentContentChangeType
import platform.db.annotations.OrderedEnum

/**
 * How a text document's content changed; the same kinds as a file document's changes. Read by
 * constant name, so new values are appended at the end.
 */
public enum class TextDocumentChangeType : OrderedEnum, DocumentContentChangeType {
    MIGRATE, UPDATE, CREATE, RESTORE, COPY
}
