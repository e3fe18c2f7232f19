/*
 * Base for custom field filters bounded by an optional minimum and an optional maximum value.
 */
package circlet.client.api.search

import circlet.client.api.fields.CFInputValue

abstract class RangeCFFilter<V : CFInputValue> : CFFilter {
    /**
     * The filter counts as empty only when both bounds are null.
     */
    abstract val minValue: V?
    abstract val maxValue: V?

    override fun isEmpty(): Boolean = minValue == null && maxValue == null
}
