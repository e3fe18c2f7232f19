package circlet.platform.api.annotations

/**
 * Marks a method of the legacy REST mechanism, see [RESTMethodKind].
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class OldRestMethod
