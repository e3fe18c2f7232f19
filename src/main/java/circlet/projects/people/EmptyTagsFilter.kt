/*
 * Predicate that matches participants carrying no tags; the complement of NonEmptyTagsFilter.
 */
package circlet.projects.people

val EmptyTagsFilter: (NewParticipant) -> Boolean = { it.tags.isEmpty() }
