/*
 * Defines the org-scoped extended custom-field type for member profiles, visible outside this
 * file.
 */
@file:JvmName("ProfileKt")

package circlet.client.api.fields.extended

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScopeType

/**
 * The type is named after TD_MemberProfile's simple class name.
 */
val profileType = ExtendedType(
        "ppl",
        "Member Profiles",
        TD_MemberProfile::class.simpleName,
        ExtendedTypeScopeType.Org
)
