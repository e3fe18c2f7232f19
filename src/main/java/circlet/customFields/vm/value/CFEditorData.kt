/*
 * Holds everything an editor needs for one custom field: its identity, type and scope, display
 * text, constraint, required, access and archived flags, and default value, plus how the editor is
 * used and validated.
 */
package circlet.customFields.vm.value

import circlet.client.api.fields.AccessType
import circlet.client.api.fields.CFConstraint
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScope

import runtime.reactive.MutableProperty

/**
 * copy() is shallow, so copies share the same collapsed MutableProperty and a change made through
 * one is seen by the other.
 */
data class CFEditorData(
    val fieldId: String?,
    val extendedType: ExtendedType,
    val scope: ExtendedTypeScope?,

    val type: CFType,
    val title: String,
    val placeholder: String? = null,
    val description: String?,
    val constraint: CFConstraint?,
    val required: Boolean,
    val access: AccessType?,
    val archived: Boolean,
    val defaultValue: CFValue?,
    val editorUsage: CustomFieldEditorUsage = CustomFieldEditorUsage.ENTITY_FIELD,
    val disabled: Boolean = false,
    val collapsed: MutableProperty<Boolean>? = null,
    val validateOnlyModified: Boolean = true
)
