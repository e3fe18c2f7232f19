package platform.prosemirror

/**
 * The data class gives value equality, so headings with the same level and alignment compare
 * equal.
 */
actual data class PmHeadingAttrs(
    public actual val level: Int,
    public actual val textAlign: String?
)
