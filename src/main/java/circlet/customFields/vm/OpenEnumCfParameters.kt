/*
 * Groups property-held new, edited and removed enum values for an open enum, each empty by
 * default, plus an optional add callback that may return null.
 */
package circlet.customFields.vm

import runtime.reactive.Property
import runtime.reactive.immutable

data class OpenEnumCfParameters(
  val newEnumWrappers: Property<List<EnumValueWrapper>> = immutable(emptyList()),
  val editedEnumWrappers: Property<Map<String, EnumValueWrapper>> = immutable(emptyMap()),
  val removedEnumValues: Property<Set<String>> = immutable(emptySet()),

  val addOpenEnumValueAction : ((String) ->  EnumValueWrapper?)? = null,
)
