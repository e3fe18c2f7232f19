/*
 * Declares a public subclass of TextPreviewProvider that has an empty body.
 */
package runtime.html.markdown.preview

class PlainTextProvider3 : TextPreviewProvider()
