/*
 * Defines the org-scoped extended custom-field type for teams.
 */
@file:JvmName("TeamKt")

package circlet.client.api.fields.extended

import circlet.client.api.TD_Team
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScopeType

/**
 * The type is named after TD_Team's simple class name.
 */
private val teamType = ExtendedType("tm", "Teams", TD_Team::class.simpleName, ExtendedTypeScopeType.Org)
