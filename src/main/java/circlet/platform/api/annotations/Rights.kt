package circlet.platform.api.annotations

/**
 * Can be put on a service **method only**.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Rights(vararg val value: String)
