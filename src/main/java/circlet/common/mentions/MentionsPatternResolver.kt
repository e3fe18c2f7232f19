/*
 * Marker subtype of MentionsResolver that adds no members of its own.
 */
package circlet.common.mentions

interface MentionsPatternResolver : MentionsResolver
