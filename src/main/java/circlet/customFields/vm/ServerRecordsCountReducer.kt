/*
 * Picks a record count: a non-null server count wins, so 7 stays 7; otherwise the size of the list
 * held in the loaded value, or null when that list is null.
 */
package circlet.customFields.vm

import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.RefComparableMutableList
import runtime.reactive.getValueOrThrow

internal object ServerRecordsCountReducer : ((Int?, LoadingValue<Any>) -> Int?) {
    override fun invoke(serverCount: Int?, enumValues: LoadingValue<Any>): Int? {
        return serverCount ?: enumValues.getValueOrThrow<MutableProperty<RefComparableMutableList<Any>?>>()?.value?.size
    }
}
