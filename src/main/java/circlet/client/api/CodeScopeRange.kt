/*
 * A line span with an optional nesting depth, accepted wherever a CodeLinesRange is expected.
 */
package circlet.client.api

class CodeScopeRange(
    val startLine: Int,
    val endLine: Int,
    val depth: Int?
) : CodeLinesRange
