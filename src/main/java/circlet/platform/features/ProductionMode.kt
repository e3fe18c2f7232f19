/*
 * Marks production as the operating mode; it is also flagged disjunctive and a feature.
 */
package circlet.platform.features

import runtime.features.DisjunctiveTo
import runtime.features.Feature

@Feature
@OperatingMode
@DisjunctiveTo
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class ProductionMode
