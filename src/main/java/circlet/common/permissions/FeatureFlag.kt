package circlet.common.permissions

/**
 * Marks a right that is only offered in projects where the given features are on.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class FeatureFlag(vararg val features: ProjectFeature)
