/*
 * Pairs a profile reference with one working-days record, without logic.
 */
package circlet.client.api.td

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref

class TD_ProfileWorkingDays(val profile: Ref<TD_MemberProfile>, val workingDays: TD_WorkingDays)
