/*
 * Declares an internal TextPreviewProvider subclass whose body is empty.
 */
package runtime.html.markdown.preview

internal class LinkProvider : TextPreviewProvider()
