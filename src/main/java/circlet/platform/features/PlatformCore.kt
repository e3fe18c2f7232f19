package circlet.platform.features

import runtime.features.Feature

/**
 * Declares availability of KTxML Core packages
 * Feature: Include all core platform API level.
 * Other features: none
 */
@Feature
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class PlatformCore
