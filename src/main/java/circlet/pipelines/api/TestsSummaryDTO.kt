/*
 * Holds counts and durations of passed, failed and ignored tests, all as Long values.
 */
package circlet.pipelines.api

data class TestsSummaryDTO(
    val passedTests: Long,
    val failedTests: Long,
    val ignoredTests: Long,
    val passedTestsDuration: Long,
    val failedTestsDuration: Long,
    val ignoredTestDuration: Long
)
