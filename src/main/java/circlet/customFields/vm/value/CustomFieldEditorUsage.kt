/*
 * Context an editor runs in; CFEditorData defaults to ENTITY_FIELD.
 */
package circlet.customFields.vm.value

enum class CustomFieldEditorUsage {
    ENTITY_FIELD,
    DEFAULT_VALUE,
    LIVE_PREVIEW
}
