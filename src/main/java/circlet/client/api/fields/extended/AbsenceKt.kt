/*
 * Defines the org-scoped extended custom-field type for absence records.
 */
@file:JvmName("AbsenceKt")

package circlet.client.api.fields.extended

import circlet.client.api.AbsenceRecord
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScopeType

/**
 * The type is named after AbsenceRecord's simple class name.
 */
private val absenceType = ExtendedType("abs", "Absences", AbsenceRecord::class.simpleName, ExtendedTypeScopeType.Org)
