package circlet.common.permissions

/**
 * Features that can be turned on or off per project; SProjectFeatureState stores them by name.
 */
enum class ProjectFeature(val type: ProjectFeatureType) {
    JOBS(Regular)
}
