/*
 * Builds a CustomField that keeps the given id and arenaId and fills every other slot with empty
 * strings, nulls, false, zero, one true flag, a fresh AutonumberCFType and a ContactListCFValue
 * over an empty list.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.fields.CustomField
import circlet.client.api.fields.type.AutonumberCFType
import circlet.client.api.fields.type.ContactListCFValue
import circlet.platform.api.CallContext
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScopeType

internal object CustomFieldTombstone : (`arenaId`: String, `id`: String, `context`: CallContext) -> `CustomField` {
    override operator fun invoke(`arenaId`: String, `id`: String, `context`: CallContext): `CustomField` {
        // ExtendedTypeScopeType.values().first() takes the enum's first declared constant, so
        // reordering that enum changes this record's scope type.
        return CustomField(
            ExtendedType("", "", null, ExtendedTypeScopeType.values().first()),
            id, "", null,
            null, AutonumberCFType(), null,
            false, false, null,
            ContactListCFValue(emptyList()), 0, null,
            null, null, true, arenaId
        )
    }
}
