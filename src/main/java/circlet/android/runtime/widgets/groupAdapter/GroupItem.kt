/*
 * Models the rows of a grouped list as a sealed hierarchy of spacing, text, title, switch,
 * radio-button, divider and rounded-edge rows, each with an id.
 */
package circlet.android.runtime.widgets.groupAdapter

sealed class GroupItem {
    /**
     * GroupItemDiffCallback matches rows by this id, then compares whole data-class values.
     */
    abstract val id: String

    data class Space(override val id: String) : GroupItem()

    data class Text(override val id: String, val title: CharSequence) : GroupItem()
    data class Title(override val id: String, val title: CharSequence) : GroupItem()

    /**
     * The onClick lambda takes part in data-class equality, so a new lambda instance makes the row
     * differ.
     */
    data class Switch(
        override val id: String,
        val title: CharSequence,
        val enabled: Boolean,
        val onClick: (checked: Boolean) -> Unit
    ) : GroupItem()

    data class RadioButton(
        override val id: String,
        val title: CharSequence,
        val enabled: Boolean,
        val onClick: () -> Unit
    ) : GroupItem()

    data class Divider(override val id: String) : GroupItem()

    data class RoundedTop(override val id: String) : GroupItem()
    data class RoundedBottom(override val id: String) : GroupItem()
}
