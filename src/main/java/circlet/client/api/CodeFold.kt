package circlet.client.api

import runtime.code.SyntaxMarkup

/**
 * Describes a folded range of lines with its folded text and syntax parts
 */
class CodeFold(val startLine: Int, val endLine: Int, val foldedText: String, val foldedSyntax: List<SyntaxMarkup>) : CodeLinesRange
