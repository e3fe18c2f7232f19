/*
 * One job execution right: its code, name, group and description.
 */
package circlet.pipelines.api

data class JobExecRightDTO(
    val rightCode: String,
    val name: String,
    val group: String,
    val description: String
)
