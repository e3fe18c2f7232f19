/*
 * Sealed type with two singleton cases, Value and Failed, for exhaustive matching.
 */
package circlet.platform

sealed class DevToolRef {
    object Value : DevToolRef()
    object Failed : DevToolRef()
}
