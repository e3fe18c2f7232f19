/*
 * Carries an image's source, alternate text and title, each possibly null.
 */
package platform.prosemirror

data class PmImageAttrs(
    public val src: String?,
    public val alt: String?,
    public val title: String?
)
