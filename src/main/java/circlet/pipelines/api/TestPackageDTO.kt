/*
 * An immutable record of one package's test count and duration for a given execution.
 */
package circlet.pipelines.api

data class TestPackageDTO(
    val executionId: Long,
    val name: String,
    val totalTests: Int,
    val duration: Long
)
