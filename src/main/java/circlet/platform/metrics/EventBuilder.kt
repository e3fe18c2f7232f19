/*
 * Abstract sink for one event's fields, where raw values, numbers and metrics are each stored
 * under a name.
 */
package circlet.platform.metrics

abstract class EventBuilder {
    /**
     * addString forwards to addValue with the arguments swapped, because addValue takes the value
     * first.
     */
    fun addString(name: String, value: String) =
        addValue(value, name)

    abstract fun addValue(value: Any, name: String)

    abstract fun addNumber(name: String, value: Long, severity: Severity)

    abstract fun addMetric(name: String, value: Long, severity: Severity)
}
