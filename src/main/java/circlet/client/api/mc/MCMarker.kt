package circlet.client.api.mc

/**
 * DSL marker of the message builders (MC_MESSAGE and the builders inside it).
 */
@DslMarker
annotation class MCMarker
