/*
 * Runs undoImportTransactionResult inside the proxy's decorator with the transaction id and
 * project unchanged.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier

internal suspend fun IssuesProxy.undoImportTransaction(transactionId: String?, project: ProjectIdentifier?) {
    decorator.decorate { undoImportTransactionResult(transactionId, project) }
}
