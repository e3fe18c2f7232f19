/*
 * Callback for TH cells that leaves the cell unchanged, since its body is empty.
 */
package circlet.collab.model

object ThLambda : (HtmlDocumentVisitor.TH) -> Unit {
    override fun invoke(p: HtmlDocumentVisitor.TH) {
    }
}
