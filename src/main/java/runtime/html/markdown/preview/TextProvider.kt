/*
 * Declares an internal TextPreviewProvider subclass that overrides nothing.
 */
package runtime.html.markdown.preview

internal class TextProvider : TextPreviewProvider()
