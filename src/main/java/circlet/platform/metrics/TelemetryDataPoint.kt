/*
 * One named Long value carried inside a TelemetryEvent.
 */
package circlet.platform.metrics

interface TelemetryDataPoint {
    val key: String
    val value: Long
}
