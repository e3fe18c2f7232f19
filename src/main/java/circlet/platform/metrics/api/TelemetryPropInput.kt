/*
 * Sealed set of serializable typed properties, each a key plus a value of one type. The subclass
 * tells the receiver which type the value has.
 */
package circlet.platform.metrics.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class TelemetryPropInput(
    val key: String
) {
    class StringInput(key: String, val value: String) : TelemetryPropInput(key)

    class IntInput(key: String, val value: Int) : TelemetryPropInput(key)

    class LongInput(key: String, val value: Long) : TelemetryPropInput(key)

    class BooleanInput(key: String, val value: Boolean) : TelemetryPropInput(key)

    /**
     * FloatInput holds a Double, the same type as DoubleInput; the two differ only in subclass.
     */
    class FloatInput(key: String, val value: Double) : TelemetryPropInput(key)

    class DoubleInput(key: String, val value: Double) : TelemetryPropInput(key)
}
