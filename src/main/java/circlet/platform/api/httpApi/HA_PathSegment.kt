/*
 * A segment is a variable, a prefixed variable or constant text; all three are data classes
 * compared by value.
 */
package circlet.platform.api.httpApi

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable sealed class HA_PathSegment {
    data class Var(val name: String) : HA_PathSegment()
    data class PrefixedVar(val prefix: String, val name: String) : HA_PathSegment()
    data class Const(val value: String) : HA_PathSegment()
}
