package circlet.platform.features

import runtime.features.Feature

/**
 * Declares availability of Rd Api
 * Feature: Allows access to Rd generated code
 */
@Feature
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class SpaceRd
