/*
 * Feature marker for testing, not tied to any operating mode group.
 */
package circlet.platform.features

import runtime.features.Feature

@Feature
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class TestingMode
