package circlet.platform.api.annotations

/**
 * Hides the marked method from the HTTP API.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class HttpApiHidden
