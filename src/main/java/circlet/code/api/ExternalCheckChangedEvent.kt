/*
 * Wraps one external check's state as a PipelinesFluxEvent, the update type that
 * watchExternalChecks streams.
 */
package circlet.code.api

data class ExternalCheckChangedEvent(
    val externalCheckDTO: ExternalCheckDTO
) : PipelinesFluxEvent()
