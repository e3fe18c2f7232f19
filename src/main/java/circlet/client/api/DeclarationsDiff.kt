/*
 * Represents a file content diff as a tree of declarations, each with its text, syntax markup,
 * inserted and deleted ranges, nested children and an inline line diff.
 */
package circlet.client.api

import platform.common.ApiFlagAnnotation

import runtime.code.InlineDiffLine
import runtime.code.SyntaxMarkup
import runtime.text.TextRange

@ApiFlagAnnotation
class DeclarationsDiff(
    type: GitFileType,
    val declarations: List<Declaration>,
) : FileContentDiff() {
    @ApiFlagAnnotation
    class Declaration(
        val text: String,
        val markup: List<SyntaxMarkup>,
        val inserts: List<TextRange>,
        val deletes: List<TextRange>,
        val children: List<Declaration>,
        val contentDiff: List<InlineDiffLine>,
    )
}
