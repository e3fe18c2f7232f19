/*
 * Runtime feature marker with neither an OrgFeature grouping nor an ImpliedFrom tag.
 */
package circlet.features

import runtime.features.Feature

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
@Feature
annotation class MultiOrgMode
