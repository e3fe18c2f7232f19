/*
 * Declares an internal TextPreviewProvider subclass that overrides and adds nothing.
 */
package runtime.html.markdown.preview

internal class EmptyProvider : TextPreviewProvider()
