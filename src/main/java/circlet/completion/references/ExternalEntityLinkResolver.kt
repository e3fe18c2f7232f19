/*
 * Marks the mentions resolver that handles external entity links.
 */
package circlet.completion.references

import circlet.common.mentions.MentionsResolver
import libraries.klogging.KLoggers

interface ExternalEntityLinkResolver : MentionsResolver

private val externalEntityLinkResolverLogger = KLoggers.logger("ExternalEntityLinkResolverImpl")
