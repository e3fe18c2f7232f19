package platform.prosemirror

actual data class PmImageAttrs(
    public actual val src: String?,
    public actual val alt: String?,
    public actual val title: String?
)
