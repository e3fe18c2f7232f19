/*
 * View model whose approval step fetches the absence API service from the workspace client under a
 * time limit.
 */
package mobile.absences

import circlet.client.api.impl.toAbsence
import kotlinx.coroutines.withTimeout
import mobile.MobileVMBase
import mobile.MobileVMCtx

class AbsenceInstanceVM protected constructor() : MobileVMBase(null, null) {
    override val vmCtx: MobileVMCtx
        get() = TODO()

    private suspend fun approveAction(flag: Boolean) {
        // withTimeout takes milliseconds, so the block is cancelled after 30 seconds.
        withTimeout(30_000) {
            val absenceService = workspace.client.apiService.toAbsence()
            TODO()
        }
    }

    abstract class Handler
}
