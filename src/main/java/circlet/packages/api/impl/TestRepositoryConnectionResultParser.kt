/*
 * Turns a testRepositoryConnection reply into a result through parsePackagesExecutionResult,
 * ignoring the call context.
 */
package circlet.packages.api.impl

import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal suspend fun testRepositoryConnectionResultParser(jsonEl: JsonElement, callContext: CallContext?): Any? {
  return parsePackagesExecutionResult(jsonEl)
}
