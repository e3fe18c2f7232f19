package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.AbsenceRecord

/**
 * Hands apiDecorator.decorate the value built by alterAbsenceResult(this), not an inline block.
 */
public suspend fun AbsenceProxy.alterAbsence(): Ref<AbsenceRecord> = apiDecorator.decorate(alterAbsenceResult(this))
