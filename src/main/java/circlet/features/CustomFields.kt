/*
 * Declares the CustomFields feature marker, kept at runtime, tagged OrgFeature and ImpliedFrom.
 */
package circlet.features

import runtime.features.Feature
import runtime.features.ImpliedFrom

@OrgFeature
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
@Feature
@ImpliedFrom
annotation class CustomFields
