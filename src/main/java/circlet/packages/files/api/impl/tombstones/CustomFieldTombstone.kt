/*
 * Builds an enabled CustomField for the given id and arena that is neither required nor hidden,
 * with empty names, no description and sort order zero.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.fields.CustomField
import circlet.client.api.fields.type.AutonumberCFType
import circlet.client.api.fields.type.ContactListCFValue
import circlet.platform.api.CallContext
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScopeType

internal class CustomFieldTombstone : kotlin.Function3<String, String, CallContext, Any?> {
  /**
   * Placeholder custom field flagged as enabled; the nested extended type has an empty key and
   * name.
   */
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     // The scope type is whatever constant ExtendedTypeScopeType declares first, so reordering
     // that enum changes it. The field type is a new AutonumberCFType, the default value is an
     // empty ContactListCFValue, and constraint, scope, mandatory and parameters stay null.
     return CustomField(extendedType = ExtendedType(key =
               "", name = "", description = null, scopeType = ExtendedTypeScopeType.values().first()),
               id = id, name = "", description = null, deprecatedDescription = null, type =
               AutonumberCFType(), constraint = null, required = false, hidden = false,
               accessType = null, defaultValue =
               ContactListCFValue(values = emptyList()), sortOrder = 0, scope = null,
               mandatory = null, parameters = null, enabled = true, arenaId = arenaId)
  }

}
