/*
 * Declares a public TextPreviewProvider subclass that overrides no members.
 */
package runtime.html.markdown.preview

class PlainTextProvider2 : TextPreviewProvider()
