package circlet.platform.metrics

/**
 * A named value attached to a telemetry event; the logger sends strings, numbers and booleans.
 */
interface TelemetryProp {
    val key: String
    val value: Any
}
