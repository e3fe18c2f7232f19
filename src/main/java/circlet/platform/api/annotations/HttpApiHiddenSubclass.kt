package circlet.platform.api.annotations

/**
 * Runtime retention lets the marker be found by reflection on each subclass.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
/**
 * Hides the marked subclass from the HTTP API.
 * See also [HttpApiSubclassFeatureFlag].
 */
annotation class HttpApiHiddenSubclass
