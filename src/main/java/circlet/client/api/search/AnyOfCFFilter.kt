/*
 * Base CFFilter over a list of values; it is empty exactly when that list is empty, and subclasses
 * cannot override this.
 */
package circlet.client.api.search

import circlet.client.api.fields.CFInputValue

abstract class AnyOfCFFilter<V : CFInputValue>(val values: List<V>) : CFFilter {
    final override fun isEmpty(): Boolean = values.isEmpty()
}
