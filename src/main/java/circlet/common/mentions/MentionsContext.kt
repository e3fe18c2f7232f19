package circlet.common.mentions

/**
 * The place where mentions are written (a channel, an issue, a document), which resolvers may use
 * to narrow what a mention points at; resolvers take null when there is none.
 */
interface MentionsContext
