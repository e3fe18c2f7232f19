package circlet.platform.api.annotations

/**
 * Works in tandem with the @OldRestMethod-annotated methods.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class OldHttpApi(val value: String = "")
