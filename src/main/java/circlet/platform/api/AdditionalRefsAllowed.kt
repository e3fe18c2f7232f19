package circlet.platform.api

/**
 * Put on a service method whose reply may carry refs beyond the returned value.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AdditionalRefsAllowed
