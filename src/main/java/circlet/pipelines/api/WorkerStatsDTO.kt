package circlet.pipelines.api

data class WorkerStatsDTO(
    val volumeFreeSpace: String?,
    val cpuLimit: String?,
    val memoryLimit: String?,
    val diskPressure: Boolean
) {
    // Lists the properties as volumeFreeSpace, diskPressure, cpuLimit, memoryLimit
    override fun toString(): String =
        "WorkerStatsDTO(volumeFreeSpace=$volumeFreeSpace, diskPressure=$diskPressure, cpuLimit=$cpuLimit, memoryLimit=$memoryLimit)"

    // Combines the properties in the same order as toString
    override fun hashCode(): Int {
        // Null properties contribute zero, so two instances with all-null strings and equal
        // diskPressure hash alike; keep this consistent with the generated equals.
        var result = volumeFreeSpace?.hashCode() ?: 0
        // diskPressure adds one or zero; for example, "a" with true gives 97*31+1 = 3008 before
        // the next step.
        result = result * 31 + (if (diskPressure) 1 else 0)
        result = result * 31 + (cpuLimit?.hashCode() ?: 0)
        result = result * 31 + (memoryLimit?.hashCode() ?: 0)
        return result
    }
}
