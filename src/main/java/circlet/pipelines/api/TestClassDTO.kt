/*
 * An immutable record of one class's test count and duration per execution; the package may be
 * null.
 */
package circlet.pipelines.api

data class TestClassDTO(
    val executionId: Long,
    val packageName: String?,
    val name: String,
    val totalTests: Int,
    val duration: Long
)
