/*
 * Turns custom field types and raw enum values into the wrapped form the enum editing view models
 * work with. The factory picks a parameters view model from the field's type. Closed enum and enum
 * list types get their values wrapped and held in an immutable property. Open types get a default
 * parameters model, and any other type yields null. Wrappers keep the value's id as uid when it
 * has one.
 */
package circlet.customFields.vm

import circlet.client.api.fields.CustomField
import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.type.EnumCFType
import circlet.client.api.fields.type.EnumListCFType
import circlet.client.api.fields.type.OpenEnumCFType
import circlet.client.api.fields.type.OpenEnumListCFType
import libraries.io.random.RandomProvider
import runtime.batch.Batch
import runtime.reactive.immutable

@Suppress("UNCHECKED_CAST")
internal val enumCfParametersFactory =
  { customField: CustomField ->
    when (val f = customField.type) {
      is EnumCFType -> EnumCFParametersVm(FixedEnumCfParameters(immutable(f.values.wrapEnumValues())))
      is EnumListCFType -> EnumCFParametersVm(FixedEnumCfParameters(immutable(f.values.wrapEnumValues())))
      is OpenEnumCFType -> EnumCFParametersVm()
      is OpenEnumListCFType -> EnumCFParametersVm()
      else -> null
    }
  }

/**
 * The value is built with a null id, so the uid always comes from the random generator; focus is
 * requested on the new wrapper as soon as it is created.
 */
internal fun createEnumValueWrapper(inputText: String): EnumValueWrapper {
  val uid = RandomProvider.generateUid()
  return EnumValueWrapper(
    uid = uid.id,
    enumValue = EnumValueData(null, inputText, null)
  ).apply { focus.focus(true) }
}

/**
 * Values without an id get a fresh random uid, so two wrappings of the same id-less value have
 * different uids.
 */
internal fun EnumValueData.wrapEnumValue(): EnumValueWrapper =
  EnumValueWrapper(
    uid = this.id ?: RandomProvider.generateUid().id,
    enumValue = this
  )

internal fun List<EnumValueData>.wrapEnumValues(): ArrayList<EnumValueWrapper> =
  this.map { it.wrapEnumValue() } as ArrayList<EnumValueWrapper>

/**
 * A batch of enum values wrapped as in wrapEnumValues; the total count and next offset stay as
 * they are.
 */
internal fun Batch<EnumValueData>.wrapEnumValueBatch(): Batch<EnumValueWrapper> =
  Batch(totalCount, next, data.wrapEnumValues())
