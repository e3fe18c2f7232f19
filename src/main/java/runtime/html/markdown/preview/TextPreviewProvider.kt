/*
 * Declares an abstract base class with no members that the provider classes extend.
 */
package runtime.html.markdown.preview

abstract class TextPreviewProvider
