/*
 * An immutable record of a single test's outcome; the package, class, error message and stack
 * trace may each be null.
 */
package circlet.pipelines.api

data class TestResultDTO(
    val executionId: Long,
    val status: TestStatus,
    val packageName: String?,
    val className: String?,
    val testName: String,
    val duration: Long,
    val errorMessage: String?,
    val stackTrace: String?,
)
