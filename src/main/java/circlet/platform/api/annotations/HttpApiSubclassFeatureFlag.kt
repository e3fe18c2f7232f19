package circlet.platform.api.annotations

/**
 * Makes the marked subclass available only with a feature flag.
 * Note that this annotation must be put on the subclass itself.
 *
 * Please, read the documentation for [HttpApiExperimental] before using these annotations!
 *
 * @param value is the feature flag id.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class HttpApiSubclassFeatureFlag(val value: String = "")
