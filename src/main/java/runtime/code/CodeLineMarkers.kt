/*
 * Holds two optional lists of line markers, syntax and external, both defaulting to null.
 */
package runtime.code

data class CodeLineMarkers(
    private val syntaxMarkers: List<LineMarker>? = null,
    private val externalMarkers: List<LineMarker>? = null,
)
