package circlet.platform.api.annotations

/**
 * Disables retries for either a method or for a whole service.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class NotRetryable
