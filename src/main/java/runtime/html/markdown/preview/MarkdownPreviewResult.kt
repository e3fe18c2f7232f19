/*
 * Declares a class with no constructor parameters or members.
 */
package runtime.html.markdown.preview

class MarkdownPreviewResult
