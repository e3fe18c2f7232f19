/*
 * Adds moveIssueDraft to IssuesProxy, running moveIssueDraftLambda inside the proxy's decorator
 * with all four arguments null.
 */
package circlet.planning

import circlet.planning.MoveIssueDraft
import circlet.planning.api.impl.IssuesProxy

suspend fun IssuesProxy.moveIssueDraft(): MoveIssueDraft =
    decorator.call { moveIssueDraftLambda(this@moveIssueDraft, null, null, null, null) }
