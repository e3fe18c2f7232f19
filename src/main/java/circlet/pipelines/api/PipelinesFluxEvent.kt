/*
 * Sealed root for pipeline events; the only subclass shown is RemainTimeChangedEvent.
 */
package circlet.pipelines.api

sealed class PipelinesFluxEvent
