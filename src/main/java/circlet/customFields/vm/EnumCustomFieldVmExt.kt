/*
 * Holds the editor state for defining an enum custom field: whether it is open, whether it takes
 * multiple values, and the list of value wrappers, which starts with one blank entry. These three
 * properties are combined into the resulting field type. The same wrapper list backs the
 * fixed-values parameters, and addEnumValue is handed to the open-enum parameters as their add
 * action.
 */
package circlet.customFields.vm

import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CFType
import circlet.client.api.fields.type.EnumCFType
import circlet.client.api.fields.type.EnumListCFType
import circlet.client.api.fields.type.OpenEnumCFType
import circlet.client.api.fields.type.OpenEnumListCFType
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.property.mapProperties3
import runtime.reactive.refComparable

internal class EnumCustomFieldVmExt(cfVm: CustomFieldVm) : BasicCustomFieldVmExt(cfVm) {

  val open = mutableProperty(false)

  val enumValueWrappers = PropertyImpl<List<EnumValueWrapper>>(listOf(createEnumValueWrapper("")))

  val multiple = mutableProperty(false)

  /**
   * Open types ignore the wrapper list; closed ones carry every wrapper's value in list order,
   * e.g. open false and multiple true with two wrappers gives an EnumListCFType of those two
   * values.
   */
  override val cfType: Property<CFType> = mapProperties3(open, enumValueWrappers, multiple) { open, enumValueWrappers, multiple ->
    if (open) {
      if (multiple) OpenEnumListCFType() else OpenEnumCFType()
    }
    else {
      val values = enumValueWrappers.map { it.enumValue }
      if (multiple) EnumListCFType(values) else EnumCFType(values)
    }
  }

  val cfParametersVm = EnumCFParametersVm(
    FixedEnumCfParameters(enumValueWrappers),
    OpenEnumCfParameters(addOpenEnumValueAction = ::addEnumValue)
  )

  private class EnumValuesFilteredSorted :
    Function4<Lifetimed, List<EnumValueWrapper>, String, TD_MemberProfile?, List<EnumValueWrapper>> {

    // The filter is a case-insensitive substring test, so an empty filter keeps every value;
    // sorting by isBlank puts false before true, and the stable sort keeps the remaining order.
    override fun invoke(
      lifetimed: Lifetimed,
      enumValues: List<EnumValueWrapper>,
      enumFilter: String,
      profile: TD_MemberProfile?
    ): List<EnumValueWrapper> {
      // blank values go last
      return enumValues
        .filter { it.enumValue.value.contains(enumFilter, ignoreCase = true) }
        .sortedWith(compareBy { it.enumValue.value.isBlank() })
    }
  }

  /**
   * Only one blank value is allowed in the list: if one is already there, focus goes
   * there and null is returned instead of adding another.
   */
  private fun addEnumValue(text: String): EnumValueWrapper? {
    val mevw = enumValueWrappers
    val firstWrapper = mevw.value.firstOrNull { it.enumValue.value.isBlank() }
    val firstEmpty = firstWrapper?.enumValue?.value?.isBlank() ?: false
    return if (firstEmpty) {
      firstWrapper!!.focus.focus(false)
      null
    }
    else {
      // The property gets a new list with the wrapper appended rather than a mutated one, so
      // observers receive a fresh value.
      createEnumValueWrapper(text).also { evw ->
        mevw.value = mevw.value.plus(evw).refComparable()
      }
    }
  }

}
