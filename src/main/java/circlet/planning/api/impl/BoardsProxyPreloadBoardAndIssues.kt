/*
 * Loads the initial board state with every filter left null, via decorator.call.
 */
package circlet.planning.api.impl

import circlet.planning.InitialIssueBoardState

suspend fun BoardsProxy.preloadBoardAndIssues(): InitialIssueBoardState? = decorator.call { preloadBoardAndIssuesResult(null, null, null, null) }
