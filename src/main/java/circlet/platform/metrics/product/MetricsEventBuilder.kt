/*
 * Collects converted values for one event schema, keyed by column. Construction prefills the
 * converted defaults, and set checks, converts and stores each later value.
 */
package circlet.platform.metrics.product

import libraries.klogging.KLogging

class MetricsEventBuilder internal constructor(val schema: MetricsEvent) {
    internal val values = mutableMapOf<MetricsEvent.Column<*, *>, Any?>()

    init {
        @Suppress("UNCHECKED_CAST")
        for (column in schema.columns.values as Collection<MetricsEvent.Column<Any, Any>>) {
            column.defaultValue?.let {
                values[column] = column.conversion(it)
            }
        }
    }

    companion object : KLogging() {
    }

    operator fun <T : Any, C : Any> set(column: MetricsEvent.Column<T, C>, value: T) {
        // Rejects a column from another event even if it shares the name, since the registered
        // column must equal it; a later set overwrites any default.
        require(schema.columns[column.name] == column) { "Event ${schema.name} has no column ${column.name}" }
        values[column] = column.conversion(value)
    }
}
