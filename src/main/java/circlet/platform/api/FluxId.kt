/*
 * Wraps a string id; the type parameter only tags it, so equality compares the string.
 */
package circlet.platform.api

data class FluxId<T>(val fluxId: String)
