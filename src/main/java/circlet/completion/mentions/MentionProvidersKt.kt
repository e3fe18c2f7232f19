/*
 * Maps each mention provider by its key; if two keys are equal, the last provider wins.
 */
package circlet.completion.mentions

val providersByKey =
    listOf(UserMentionProvider(), TeamMentionProvider(), PredefinedMentionsProvider()).associateBy { it.key }
