package runtime.reactive

/**
 * Runs [block] as one transaction: reactions to the changes it makes are queued in
 * [TransactionalReactionsScheduler] and run once it ends, so observers see only the final state.
 * A transaction inside another joins the outer one.
 */
inline fun <T> transaction(block: () -> T): T {
    if (TransactionalReactionsScheduler.inTransaction) return block()
    TransactionalReactionsScheduler.inTransaction = true
    try {
        return block()
    } finally {
        TransactionalReactionsScheduler.inTransaction = false
        TransactionalReactionsScheduler.runPending()
    }
}

/** Makes the changes of [block] in one transaction; as [transaction]. */
inline fun <T> exclusivelyChanges(block: () -> T): T = transaction(block)

/** Makes the changes of [block] in one reaction pass; as [transaction]. */
inline fun <T> runReaction(block: () -> T): T = transaction(block)

/** Makes the changes of [block] as one update; as [transaction]. */
inline fun <T> batch(block: () -> T): T = transaction(block)
