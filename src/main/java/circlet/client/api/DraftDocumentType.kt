/*
 * Four draft formats implementing OrderedEnum; declaration order sets the ordinals, with
 * NEW_RICH_TEXT last at 3.
 */
package circlet.client.api

import platform.db.annotations.OrderedEnum

enum class DraftDocumentType : OrderedEnum {
    RICH_TEXT,
    WYSIWYG,
    MARKDOWN,
    NEW_RICH_TEXT;

    companion object {
    }
}
