/*
 * Turns a path segment into a lowercase key in which every variable segment collapses to one
 * placeholder.
 */
package circlet.platform.api.httpApi

internal object HA_UtilsPathAsKey : (HA_PathSegment) -> String {
    override fun invoke(segment: HA_PathSegment): String {
        return when (segment) {
            is HA_PathSegment.Var -> "xxx"
            is HA_PathSegment.PrefixedVar -> segment.prefix.lowercase() + ":xxx"
            is HA_PathSegment.Const -> segment.value.lowercase()
        }
    }
}
