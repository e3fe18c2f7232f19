package circlet.platform.features

import runtime.features.Feature

/**
 * Declares full access Elastic Log API
 * Feature: Allows full access to ElasticLog API
 * Other features: PlatformCore
 */
@Feature
@PlatformCore
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class PlatformElasticLog
