/*
 * Singleton arena for AbsenceRecord entries that reports isSingle as true and the fixed prefix
 * abs-main.
 */
package circlet.client.api

import circlet.platform.api.Arena

public object AbsencesArena : Arena<AbsenceRecord> {
    public override val isSingle: Boolean
        get() {
            return true
        }

    public override val prefix: String
        get() {
            return "abs-main"
        }

}
