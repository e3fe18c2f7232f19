package circlet.planning.api.impl

/**
 * Forwards to parse_ImportTransactionRecord unchanged; the nullable return type comes from the
 * function signature, not from any check here.
 */
object ParseRefNullableImportTransactionRecord :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> circlet.planning.api.ImportTransactionRecord? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): circlet.planning.api.ImportTransactionRecord? {
        return parse_ImportTransactionRecord(element, context)
    }
}
