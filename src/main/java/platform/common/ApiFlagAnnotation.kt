package platform.common

import kotlin.reflect.KClass

/**
 * Kept at runtime so the marker can be read by reflection; flags names the gating flags (or their group).
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiFlagAnnotation(vararg val flags: KClass<*>)
