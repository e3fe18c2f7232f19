/*
 * Contract for getting a reactive property that tracks a given record.
 */
package circlet.platform.client

import circlet.platform.api.ARecord
import runtime.reactive.Property

interface RefPropertyProvider {
    fun <T : ARecord> propertyFor(record: T): Property<T>
}
