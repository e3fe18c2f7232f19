/*
 * Builds the field-to-property map for custom field view models. It reuses property objects from
 * the previous map, so observers stay attached while values refresh.
 */
@file:JvmName("IssueCustomFieldsVmKt")

package circlet.planning.board

import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.CustomFieldValue
import circlet.platform.api.Ref
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

/**
 * The result follows the order of cfValues. Fields absent from cfValues are dropped even if
 * oldValues has them. Example: old {A→p(1)} with values [A=2, B=3] gives {A→same p now holding 2,
 * B→new property holding 3}.
 */
fun createPropertyMap(
    cfValues: List<CustomFieldValue>,
    oldValues: Map<Ref<CustomField>, MutableProperty<CFValue>>
): LinkedHashMap<Ref<CustomField>, MutableProperty<CFValue>> {
    val result = LinkedHashMap<Ref<CustomField>, MutableProperty<CFValue>>()
    for (cfValue in cfValues) {
        val fieldRef = cfValue.field
        val previousValue = oldValues[fieldRef]
        val cfValueValue = cfValue.value
        val fieldValueProperty: MutableProperty<CFValue> = if (previousValue != null) {
            // update value
            previousValue.value = cfValueValue
            previousValue
        } else {
            // initialize value
            mutableProperty(cfValueValue)
        }

        // A repeated field ref overwrites its earlier entry, so the last value wins.
        result[fieldRef] = fieldValueProperty
    }

    return result
}
