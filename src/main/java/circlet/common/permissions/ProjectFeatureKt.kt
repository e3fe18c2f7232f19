/*
 * Grows a list of project features to a fixed point along the Dependent links between
 * ProjectFeature values, in one direction or the other; each step adds only features not yet
 * present and the last list is returned.
 */
package circlet.common.permissions

// Applies getNext repeatedly until it returns null and yields the last produced list
private fun buildCompoundSet(precursor: List<ProjectFeature>, getNext: (List<ProjectFeature>) -> List<ProjectFeature>?): List<ProjectFeature> =
        generateSequence(precursor, getNext).last()

/**
 * Adds features that depend on any present one, newest in front in enum order: with B depending on
 * A and C on B, [A] becomes [B, A], then [C, B, A].
 */
fun List<ProjectFeature>.withDependentFeatures(): List<ProjectFeature> =
        buildCompoundSet(this) { result: List<ProjectFeature> ->
            if (result.size > 1024) error("Too many features, possibly an infinite loop due to misconfiguration of ProjectFeature")
            val anyMatchFeatures = ProjectFeature.values()
                .filter { feature ->
                    val requiredFeatures = (feature.type as? Dependent)?.features.orEmpty()
                    !result.contains(feature) && requiredFeatures.any { dependentFeature ->
                        dependentFeature in result
                    }
                }
            if (anyMatchFeatures.isNotEmpty()) {
                anyMatchFeatures + result
            } else {
                null
            }
        }

/**
 * Adds features that present ones depend on: with C depending on B and B on A, [C] becomes [B, C],
 * then [A, B, C]; empty input stays empty.
 */
fun List<ProjectFeature>.withRequiredFeatures(): List<ProjectFeature> =
        buildCompoundSet(this) { result: List<ProjectFeature> ->
            if (result.size > 1024) error("Too many features, possibly an infinite loop due to misconfiguration of ProjectFeature")
            val anyMatchFeatures = ProjectFeature.values()
                .filter { feature ->
                    !result.contains(feature) && result.any { anyDependantFeature ->
                        (anyDependantFeature.type as? Dependent)?.features.orEmpty().contains(feature)
                    }
                }
            if (anyMatchFeatures.isNotEmpty()) {
                anyMatchFeatures + result
            } else {
                null
            }
        }
