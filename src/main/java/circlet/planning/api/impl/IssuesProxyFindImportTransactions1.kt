/*
 * Starts a find-import-transactions call by building a result object from the proxy and three
 * nulls and passing it to the proxy decorator, whose intercept produces the returned Batch.
 */
package circlet.planning.api.impl

import runtime.batch.Batch

internal class IssuesProxyFindImportTransactions1 {
    private val proxy: IssuesProxy

    constructor(proxy: IssuesProxy) {
        this.proxy = proxy
    }

    suspend fun run(): Batch<ImportTransaction> {
        val __proxy = proxy
        val __decorator = __proxy.decorator
        val __result = IssuesProxyFindImportTransactionsResult1(__proxy, null,
            null, null)
        val `__decorator_Final` = (__decorator)
        val __result1 = `__decorator_Final`.intercept<Batch<ImportTransaction>, IssuesProxyFindImportTransactionsResult1>(__result)
        return __result1
    }
}
