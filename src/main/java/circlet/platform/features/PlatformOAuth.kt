package circlet.platform.features

import runtime.features.Feature

/**
 * Declares availability of Platform OAuth API
 * Feature: Allows access to OAuth API level.
 * Other features: PlatformCore
 */
@Feature
@PlatformCore
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class PlatformOAuth
