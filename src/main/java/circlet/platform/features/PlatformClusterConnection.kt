package circlet.platform.features

import runtime.features.Feature

/**
 * Declares availability of Cluster API
 * Feature: Include all core cluster API.
 * Other features: PlatformCore
 */
@Feature
@PlatformCore
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class PlatformClusterConnection
