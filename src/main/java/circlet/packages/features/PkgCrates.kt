/*
 * Declares an annotation for classes or annotations that carries both the OrgFeature and the
 * Feature markers.
 */
package circlet.packages.features

import circlet.features.OrgFeature
import runtime.features.Feature

@OrgFeature
@Feature
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class PkgCrates
