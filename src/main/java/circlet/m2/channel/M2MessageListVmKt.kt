package circlet.m2.channel

import androidx.compose.ui.node.a_2
import libraries.coroutines.extra.Lifetime
import runtime.reactive.PropertyImpl
import runtime.reactive.property.map

/**
 * Shared instance exposed as a plain static field so callers skip a getter.
 */
@JvmField
val valuesMapper: a_2 = a_2(7)

/**
 * Tracks the list's values for the given lifetime only.
 */
fun M2MessageListVm.valuesProperty(lifetime: Lifetime): PropertyImpl<List<ChannelItemModel>> =
    map(lifetime, this) { it.values }
