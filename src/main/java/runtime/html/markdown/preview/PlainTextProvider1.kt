/*
 * Declares a public TextPreviewProvider subclass that adds nothing to it.
 */
package runtime.html.markdown.preview

class PlainTextProvider1 : TextPreviewProvider()
