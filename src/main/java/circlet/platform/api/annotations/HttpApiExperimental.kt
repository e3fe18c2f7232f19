package circlet.platform.api.annotations

/**
 * Marks parts of the HTTP API that are experimental or otherwise not yet finished:
 * a service as a whole, a single method or a method parameter.
 *
 * See also [HttpApiFeatureFlag].
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class HttpApiExperimental
