/*
 * Named base for event groups; type is always COUNTER and supplies MetricsEvent's default type.
 */
package circlet.platform.metrics.product

abstract class MetricsEventGroup(val name: String, description: String) {
    enum class Type { COUNTER, STATE }

    val type: Type = Type.COUNTER
}
