/*
 * One reported event: its time, metric, properties and data points.
 */
package circlet.platform.metrics

interface TelemetryEvent {
    val time: Long
    val metric: MetricId
    val props: List<TelemetryProp>
    val dataPoints: List<TelemetryDataPoint>
}
