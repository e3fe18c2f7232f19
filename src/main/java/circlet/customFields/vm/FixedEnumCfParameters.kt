/*
 * Holds a closed enum's wrapped values as a property, empty by default.
 */
package circlet.customFields.vm

import runtime.reactive.Property
import runtime.reactive.immutable

data class FixedEnumCfParameters(
  val allEnumValueWrappers: Property<List<EnumValueWrapper>> = immutable(emptyList())
)
