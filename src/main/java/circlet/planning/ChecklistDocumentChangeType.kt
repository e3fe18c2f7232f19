/*
 * Lists the kinds of checklist document content change, kept as an ordered enum.
 */
package circlet.planning

import circlet.client.api.DocumentContentChangeType
import platform.db.annotations.OrderedEnum

enum class ChecklistDocumentChangeType : OrderedEnum, DocumentContentChangeType {
    MIGRATE,
    UPDATE
}
