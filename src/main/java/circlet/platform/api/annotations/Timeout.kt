package circlet.platform.api.annotations

/**
 * Specifies how long it should take, at most, for the service method to execute.
 * In ms.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Timeout(val value: Long)
