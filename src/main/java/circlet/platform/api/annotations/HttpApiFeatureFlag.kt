package circlet.platform.api.annotations

/**
 * Can be put on a method of any [HttpApi] to make it available only with a feature flag.
 *
 * @param value is the feature flag id.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class HttpApiFeatureFlag(val value: String = "")
