/*
 * Runtime feature marker grouped under SupervisorDatabase rather than OrgFeature.
 */
package circlet.features

import runtime.features.Feature

@SupervisorDatabase
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
@Feature
annotation class EmbeddedSupervisor
