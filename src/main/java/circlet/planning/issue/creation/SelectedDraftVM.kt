/*
 * Resolves a view model for the selected draft; a null draft, any exception and normal completion
 * all return null.
 */
package circlet.planning.issue.creation

import circlet.planning.IssueDraft
import runtime.RpcException

suspend fun IssueDraftsVMImpl.selectedDraftVM(
    draft: IssueDraft?
): IssueDraftVM? {
    if (draft == null) return null
    try {
        IssueDraftsVMImpl.logger.debug { "get again draft vm for ${draft.id}" }
    } catch (ex: RpcException) {
        // A not-found error is logged as a likely deletion; other RPC errors return null without
        // logging.
        if (ex.info.notFoundError != null) {
            IssueDraftsVMImpl.logger.debug { "draft vm is not found: ${draft.id}; likely because of deletion" }
        }
        return null
    } catch (ex: Exception) {
        // any other failure leaves no draft vm selected
    }
    return null
}
