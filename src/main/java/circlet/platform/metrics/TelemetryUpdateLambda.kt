/*
 * Shared function that does nothing with the EventBuilder, usable as an empty update body.
 */
package circlet.platform.metrics

internal object TelemetryUpdateLambda : (EventBuilder) -> Unit {
    override fun invoke(p1: EventBuilder) {}
}
