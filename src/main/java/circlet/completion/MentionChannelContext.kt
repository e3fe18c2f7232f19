/*
 * Declares a mentions context type that adds no members of its own.
 */
package circlet.completion

import circlet.common.mentions.MentionsContext

class MentionChannelContext : MentionsContext
