/*
 * Declares a public TextPreviewProvider subclass that adds no behaviour.
 */
package runtime.html.markdown.preview

class Provider1: TextPreviewProvider()
