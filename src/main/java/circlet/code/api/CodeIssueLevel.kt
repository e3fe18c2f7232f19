/*
 * Lists issue severities, in ordinal order from NONE up to ERROR.
 */
package circlet.code.api

enum class CodeIssueLevel {
    NONE,
    NOTE,
    WARNING,
    ERROR
}
