/*
 * Adds moveIssue to IssuesProxy, running moveIssueLambda inside the proxy's decorator with all ten
 * arguments null.
 */
package circlet.planning

import circlet.planning.api.impl.IssuesProxy
import circlet.platform.api.Ref

suspend fun IssuesProxy.moveIssue(): Ref<*> =
    decorator.call { moveIssueLambda(this@moveIssue, null, null, null, null, null, null, null, null, null, null) }
