package circlet.client.api.impl

import circlet.platform.api.Ref

/**
 * Hands apiDecorator.execute the value built by alterAbsenceResult(this), not an inline block.
 */
public suspend fun AbsenceProxy.alterAbsence(): Ref<AbsenceRecord> = apiDecorator.execute(alterAbsenceResult(this))
