/*
 * Declares a file-private TextPreviewProvider subclass that adds no members.
 */
package runtime.html.markdown.preview

private class ScopedControlProvider : TextPreviewProvider()
