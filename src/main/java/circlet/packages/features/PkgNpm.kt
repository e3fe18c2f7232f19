/*
 * Declares an annotation limited to classes and annotation classes, itself marked OrgFeature and
 * Feature.
 */
package circlet.packages.features

import circlet.features.OrgFeature
import runtime.features.Feature

@OrgFeature
@Feature
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class PkgNpm
