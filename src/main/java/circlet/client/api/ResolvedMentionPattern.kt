/*
 * Pattern for matching mentions; isPrefixWithDigits is nullable, unlike ignoreCase.
 */
package circlet.client.api

data class ResolvedMentionPattern(val pattern: String, val ignoreCase: Boolean, val isPrefixWithDigits: Boolean?)
