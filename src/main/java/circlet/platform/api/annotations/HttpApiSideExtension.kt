package circlet.platform.api.annotations

/**
 * Can be put on:
 * - [HttpApi] interface.
 */
@Target(AnnotationTarget.CLASS)
annotation class HttpApiSideExtension
