package circlet.platform.api.annotations

/**
 * Excludes the marked class or parameter from the [HttpApi].
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class NotHttpApi
