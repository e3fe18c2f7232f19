package circlet.platform.api.annotations

/**
 * An empty name is the default when no explicit one is given.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
/**
 * Can be put on data class marking it as a single url parameter
 *
 * This parameter can be used by other methods using [HttpApiUseUrlParam] for describing function's parameters
 */
annotation class HttpApiInlineUrlParameter(val name: String = "")
