/*
 * Declares an internal TextPreviewProvider subclass that adds no members.
 */
package runtime.html.markdown.preview

internal class SimpleInlineProvider : TextPreviewProvider()
