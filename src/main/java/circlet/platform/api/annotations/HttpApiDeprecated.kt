package circlet.platform.api.annotations

/**
 * Marks a service, a method or a method parameter of the HTTP API as deprecated.
 *
 * Arguments:
 * - since: the version the entity has been deprecated in.
 * - removeAfter: the version after which the entity should be removed.
 *
 * Both arguments are optional.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class HttpApiDeprecated(val since: String = "", val removeAfter: String = "")
