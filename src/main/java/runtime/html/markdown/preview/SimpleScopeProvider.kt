/*
 * Declares an internal subclass of TextPreviewProvider that has an empty body.
 */
package runtime.html.markdown.preview

internal class SimpleScopeProvider : TextPreviewProvider()
