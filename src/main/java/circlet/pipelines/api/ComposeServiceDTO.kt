/*
 * Holds one compose service's container settings and gives services a sort order by name, then
 * image, then entry point.
 */
package circlet.pipelines.api

data class ComposeServiceDTO (
    val id: String,
    val serviceExecutionId: String,
    val name: String,
    val image: String?,
    val environment: List<Pair<String, String>>,
    val entryPoint: String?,
    val essential: Boolean,
    val volumes: List<String>?
) : ServiceContainerDTO(), Comparable<ComposeServiceDTO> {
    override fun compareTo(other: ComposeServiceDTO): Int {
        var result = name.compareTo(other.name)
        if (result != 0) return result

        result = 0
        val otherImage = other.image
        // Null sorts first: a null image is below any non-null one, and two nulls tie and pass on
        // to the entry point check.
        result = if (image != null && otherImage != null) image!!.compareTo(otherImage) else if (image == null && otherImage == null) 0 else if (image == null) -1 else 1
        if (result != 0) return result

        val otherEntryPoint = other.entryPoint
        result = if (entryPoint != null && otherEntryPoint != null) entryPoint!!.compareTo(otherEntryPoint) else if (entryPoint == null && otherEntryPoint == null) 0 else if (entryPoint == null) -1 else 1
        if (result != 0) return result

        // Services that match in these three fields compare as 0, even when their other fields
        // differ.
        return result
    }

}
