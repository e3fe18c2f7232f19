package circlet.planning

/**
 * Names of compiler warnings the planning records suppress.
 */
object Suppression {
    object Argument {
        const val NullabilityMismatch = "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS"
    }
}
