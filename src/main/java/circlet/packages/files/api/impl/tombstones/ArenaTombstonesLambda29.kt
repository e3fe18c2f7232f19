package circlet.packages.files.api.impl.tombstones

import circlet.client.api.fields.CustomField
import circlet.client.api.fields.type.AutonumberCFType
import circlet.client.api.fields.type.ContactListCFValue
import circlet.platform.api.CallContext
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScopeType

internal class ArenaTombstonesLambda29 : kotlin.Function3<String, String, CallContext, Any?> {
  /**
   * Placeholder custom field flagged as a tombstone; the nested extended type has empty id and
   * alias.
   */
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     // The scope takes the first enum constant, so reordering ExtendedTypeScopeType changes this
     // value; the field type and default value are fixed stubs, not derived from id.
     return CustomField(extendedType = ExtendedType(id =
               "", alias = "", title = null, scope = ExtendedTypeScopeType.values().first()),
               id = id, name = "", description = null, descriptionMd = null, type =
               AutonumberCFType(), field = null, isAutoAttached = false, isFromCF = false,
               defaultValues = null, defaultValue =
               ContactListCFValue(options = emptyList()), ordinal = 0, dataKey = null,
               deletionTimestamp = null, deletionRequest = null, isTombstone = true, `$arena` = arenaId)
  }

}
