/*
 * Status of a job entry: actual, missing, or unknown.
 */
package circlet.automation

public enum class JobStatus {
    ACTUAL,
    MISSING,
    UNKNOWN
}
