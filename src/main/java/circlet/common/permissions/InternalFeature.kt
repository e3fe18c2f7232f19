package circlet.common.permissions

import kotlin.reflect.KClass

/**
 * Marks a right that is only offered with the given internal feature flag on.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class InternalFeature(val flag: KClass<out runtime.featureFlags.FeatureFlag>)
