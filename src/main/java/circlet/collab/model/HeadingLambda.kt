/*
 * Callback for HEADING tags that leaves the tag unchanged, since its body is empty.
 */
package circlet.collab.model

object HeadingLambda : (HtmlDocumentVisitor.HEADING) -> Unit {
    override fun invoke(p: HtmlDocumentVisitor.HEADING) {
    }
}
