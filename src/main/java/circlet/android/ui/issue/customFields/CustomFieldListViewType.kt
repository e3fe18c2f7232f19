/*
 * Lists three custom-field list view kinds: edit chip, identity and list.
 */
package circlet.android.ui.issue.customFields

internal enum class CustomFieldListViewType {
    EDIT_CHIP,
    IDENTITY,
    LIST
}
