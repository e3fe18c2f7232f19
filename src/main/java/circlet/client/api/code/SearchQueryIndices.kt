/*
 * Pairs each line of the file with its index, then throws NullPointerException, so that, as the
 * Nothing return type states, no call returns.
 */
package circlet.client.api.code

import circlet.client.api.FileSearchQuery
import runtime.code.TextLinesProvider

fun searchQueryIndices(fileContent: TextLinesProvider, query: FileSearchQuery): Nothing {
    val lines = fileContent.lines.mapIndexed { index, line -> index to line.text }
    throw NullPointerException()
}
