package circlet.code.review.discussions

import circlet.client.api.CodeLine
import circlet.client.api.code.DiffLineNumber

/**
 * line is null when no CodeLine is attached to this number.
 */
data class DiffLine(val number: DiffLineNumber, val line: CodeLine?)
