/*
 * Defines the org-scoped extended custom-field type for memberships.
 */
@file:JvmName("MembershipKt")

package circlet.client.api.fields.extended

import circlet.client.api.TD_Membership
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScopeType

/**
 * The type is named after TD_Membership's simple class name.
 */
private val membershipType = ExtendedType("mem", "Memberships", TD_Membership::class.simpleName, ExtendedTypeScopeType.Org)
