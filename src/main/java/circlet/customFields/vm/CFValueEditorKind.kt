/*
 * Lists the two ways a custom field value editor can be shown: as a form or in place.
 */
package circlet.customFields.vm

enum class CFValueEditorKind {
    FORM,
    IN_PLACE
}
