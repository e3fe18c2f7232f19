/*
 * The same descriptive fields as RightDTO, without status, timestamp or flag.
 */
package circlet.client.api

class RightDescriptorDTO(
    val rightCode: String,
    val name: String,
    val group: String,
    val description: String,
    val targetName: String,
    val dependencies: List<String>
)
