package circlet.platform.api.annotations

/**
 * Marks a service interface exposed as HTTP API.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class HttpApi(val basePath: String = "")
