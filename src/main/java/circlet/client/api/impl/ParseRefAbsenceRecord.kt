/*
 * Delegates this parser object's invoke to parseAbsenceRecord through a function reference.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.AbsenceRecord

object ParseRefAbsenceRecord : suspend (JsonElement, CallContext) -> AbsenceRecord by ::parseAbsenceRecord
