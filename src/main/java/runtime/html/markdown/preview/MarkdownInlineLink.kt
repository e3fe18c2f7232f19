/*
 * Declares a class that has no fields, methods or behaviour.
 */
package runtime.html.markdown.preview

class MarkdownInlineLink {

}
