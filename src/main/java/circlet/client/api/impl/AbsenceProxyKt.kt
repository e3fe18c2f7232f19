package circlet.client.api.impl

import circlet.client.api.Absence
import circlet.platform.client.ApiService

/**
 * Binds this ApiService to an Absence proxy using the shared AbsenceApiDecorators collection.
 */
fun ApiService.toAbsence(): Absence = AbsenceProxy(this, AbsenceApiDecorators)

// The same proxy under the name the absence history reads it by.
fun ApiService.absenceProxy(): Absence = toAbsence()
