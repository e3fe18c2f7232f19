/*
 * Holds a shared comparator instance and an extension that derives a lifetime-bound property of
 * the view model's values list.
 */
package circlet.m2.channel

import androidx.compose.ui.node.SortOrderComparator
import libraries.coroutines.extra.Lifetime
import runtime.reactive.PropertyImpl
import runtime.reactive.property.map

@JvmField
val valuesMapper: SortOrderComparator = SortOrderComparator(7)

/**
 * The mapped property is re-evaluated whenever the view model's value changes, until the lifetime
 * ends.
 */
fun M2MessageListVm.valuesProperty(lifetime: Lifetime): PropertyImpl<List<ChannelItemModel>> =
    map(lifetime) { it.values }
