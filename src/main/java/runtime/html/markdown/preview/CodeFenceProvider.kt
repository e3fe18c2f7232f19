/*
 * Defines an internal TextPreviewProvider subclass whose body is left empty.
 */
package runtime.html.markdown.preview

internal class CodeFenceProvider : TextPreviewProvider()
