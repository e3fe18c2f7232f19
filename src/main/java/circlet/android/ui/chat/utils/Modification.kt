/*
 * Marks an item, identified by its id, as modified or not modified.
 */
package circlet.android.ui.chat.utils

sealed class Modification(open val itemId: String) {
    data class True(override val itemId: String) : Modification(itemId)
    data class False(override val itemId: String) : Modification(itemId)
}
