package circlet.platform.api.annotations

/**
 * The nested Var and Const markers share this class target and runtime retention, so all three can
 * be read by reflection.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
/**
 * Can be put on data class marking it as a http api param or variable, which is located inside request url
 */
annotation class HttpApiUrlParam() {
    /**
     * indicates that the url parameter is variable
     */
    @Target(AnnotationTarget.CLASS)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Var()

    /**
     * indicates that the url parameter is constant
     */
    @Target(AnnotationTarget.CLASS)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Const()
}
