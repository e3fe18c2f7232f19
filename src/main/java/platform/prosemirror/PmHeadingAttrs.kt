/*
 * Holds a heading's level together with an optional text alignment.
 */
package platform.prosemirror

data class PmHeadingAttrs(
    public val level: Int,
    public val textAlign: String?
)
