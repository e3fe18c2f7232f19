package platform.prosemirror

/**
 * Every field is nullable, so a link mark may carry any subset of these attributes.
 */
actual data class PmLinkMarkAttrs(
    public actual val href: String?,
    public actual val title: String?,
    public actual val mention: String?,
    public actual val completion: PmLinkMarkCompletionKind?
)
