/*
 * Marks development as the operating mode; it is also a feature annotation.
 */
package circlet.platform.features

import runtime.features.Feature

@Feature
@OperatingMode
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class DevelopmentMode
