/*
 * Carries a link mark's href, title, mention and completion kind, all nullable.
 */
package platform.prosemirror

data class PmLinkMarkAttrs(
    public val href: String?,
    public val title: String?,
    public val mention: String?,
    public val completion: PmLinkMarkCompletionKind?
)
