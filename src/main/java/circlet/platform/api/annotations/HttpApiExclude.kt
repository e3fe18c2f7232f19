package circlet.platform.api.annotations

/**
 * Can be put on a method to exclude it from the list of exposed ones.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class HttpApiExclude
