/*
 * Singleton arena for AbsenceReasonRecord entries that reports isSingle as true and the fixed
 * prefix abs-reasons.
 */
package circlet.client.api

import circlet.platform.api.Arena

public object AbsenceReasonsArena : Arena<AbsenceReasonRecord> {
    public override val isSingle: Boolean
        get() {
            return true
        }

    public override val prefix: String
        get() {
            return "abs-reasons"
        }

}
