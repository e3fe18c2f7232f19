/*
 * Predicate that matches participants with at least one tag; the complement of EmptyTagsFilter.
 */
package circlet.projects.people

val NonEmptyTagsFilter: (NewParticipant) -> Boolean = { !it.tags.isEmpty() }
