/*
 * Declares an internal subclass of TextPreviewProvider that adds no members.
 */
package runtime.html.markdown.preview

internal class AutoLinkProvider : TextPreviewProvider()
