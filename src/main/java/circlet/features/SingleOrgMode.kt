/*
 * Runtime feature marker tagged DisjunctiveTo, with neither an OrgFeature grouping nor an
 * ImpliedFrom tag.
 */
package circlet.features

import runtime.features.DisjunctiveTo
import runtime.features.Feature

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
@DisjunctiveTo
@Feature
annotation class SingleOrgMode
