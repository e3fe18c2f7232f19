/*
 * Ordered enumeration of document body kinds: text, checklist and file.
 */
package circlet.client.api

import platform.db.annotations.OrderedEnum

enum class DocumentBodyType : OrderedEnum {
    TEXT,
    CHECKLIST,
    FILE;
    companion object
}
