package circlet.common.permissions

import kotlin.reflect.KClass

/**
 * Marks a right that the server offers only with the given project features or feature flag on.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ServerFeature(vararg val features: ProjectFeature, val flag: KClass<out runtime.featureFlags.FeatureFlag> = runtime.featureFlags.FeatureFlag::class)
