package circlet.platform.features

import runtime.features.Feature

/**
 * Declares access to Platform Health API.
 * Feature: Allows access Health API
 * Other features: PlatformCore
 */
@Feature
@PlatformCore
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class PlatformHealth
