package circlet.pipelines.api

data class UserServiceContainerDTO(
    val id: String,
    val image: String,
    val alias: String?,
    val entryPoint: String?
) : ServiceContainerDTO(), Comparable<UserServiceContainerDTO> {

    /**
     * Orders by image, then alias, then entry point; nulls sort before any non-null value.
     */
    override fun compareTo(other: UserServiceContainerDTO): Int {
        val imageCompare = image.compareTo(other.image)
        if (imageCompare != 0) return imageCompare

        // Null handling is explicit because String.compareTo cannot take a null on either side.
        val aliasCompare = if (alias == null || other.alias == null) {
            when {
                alias == other.alias -> 0
                alias == null -> -1 // entries with null alias are less than those with nonnull alias
                else -> 1
            }
        } else alias.compareTo(other.alias)
        // Alias is compared only when both images are equal.
        if (aliasCompare != 0) return aliasCompare

        // Returns 0 only when image, alias and entry point all match, ignoring id.
        return if (entryPoint == null || other.entryPoint == null) {
            when {
                entryPoint == other.entryPoint -> 0
                entryPoint == null -> -1 // entries with null entry point are less than those with nonnull one
                else -> 1
            }
        } else {
            entryPoint.compareTo(other.entryPoint)
        }
    }
}
