package circlet.platform.api.annotations

/**
 * Marks a method of the old HTTP API.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class OldHttpApiMethod
