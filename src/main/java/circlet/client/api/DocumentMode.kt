/*
 * Enumerates the modes a document can be opened in: view, edit, or side by side.
 */
package circlet.client.api

import platform.db.annotations.OrderedEnum

enum class DocumentMode : OrderedEnum {
    VIEW,
    EDIT,
    SIDE_BY_SIDE
}
