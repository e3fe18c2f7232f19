package circlet.platform.features

import runtime.features.DisjunctiveTo
import runtime.features.Feature

/**
 * Group: declares API for Space.
 * Group types are disjunctive (only one feature from group could be defined).
 * */
@Feature
@DisjunctiveTo
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class Space
