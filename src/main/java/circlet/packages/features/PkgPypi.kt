/*
 * Declares PkgPypi, usable on classes and annotation classes, and tags it with both OrgFeature and
 * Feature.
 */
package circlet.packages.features

import circlet.features.OrgFeature
import runtime.features.Feature

@OrgFeature
@Feature
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class PkgPypi
