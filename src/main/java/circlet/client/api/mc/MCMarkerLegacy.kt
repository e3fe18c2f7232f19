package circlet.client.api.mc

/**
 * DSL marker of the message builders kept for the older message layout.
 */
@DslMarker
annotation class MCMarkerLegacy
