/*
 * Runtime feature marker that EmbeddedSupervisor carries as its grouping meta-annotation.
 */
package circlet.features

import runtime.features.Feature

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
@Feature
annotation class SupervisorDatabase
