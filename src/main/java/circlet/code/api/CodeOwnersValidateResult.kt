/*
 * Gives a validation result: an optional file, unresolved entries and rule parser error messages.
 */
package circlet.code.api

import circlet.client.api.GitFile

data class CodeOwnersValidateResult(val file: GitFile?, val unresolvedEntries: List<String>, val ruleParserErrors: List<String>)
