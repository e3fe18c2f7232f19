/*
 * Renders one segment as text: Var x gives {x}, PrefixedVar with prefix p and name x gives p:{x},
 * Const stays literal.
 */
package circlet.platform.api.httpApi

internal object PathSegmentJoiner : (HA_PathSegment) -> String {
    override fun invoke(segment: HA_PathSegment): String = when (segment) {
        is HA_PathSegment.Var          -> "{${segment.name}}"
        is HA_PathSegment.PrefixedVar  -> "${segment.prefix}:{${segment.name}}"
        is HA_PathSegment.Const        -> segment.value
    }
}
