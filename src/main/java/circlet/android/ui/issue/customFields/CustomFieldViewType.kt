/*
 * Lists eight custom-field view kinds, with DATE and DATE_TIME as separate entries.
 */
package circlet.android.ui.issue.customFields

internal enum class CustomFieldViewType {
    CHECKBOX,
    TEXT,
    DATE,
    DATE_TIME,
    EDIT_CHIP,
    URL,
    IDENTITY,
    LIST
}
