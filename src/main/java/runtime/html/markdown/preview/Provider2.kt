/*
 * Declares a public subclass of TextPreviewProvider with no members.
 */
package runtime.html.markdown.preview

class Provider2 : TextPreviewProvider()
