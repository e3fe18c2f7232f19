package platform.common

/**
 * Marks a declaration for which a public jsonify() function is generated.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class GeneratePublicJsonifyFunction
