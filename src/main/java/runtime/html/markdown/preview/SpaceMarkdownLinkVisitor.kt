/*
 * Declares an open SpaceMarkdownVisitor subclass that adds nothing, so it keeps the inherited
 * traversal.
 */
package runtime.html.markdown.preview

open class SpaceMarkdownLinkVisitor : SpaceMarkdownVisitor()
