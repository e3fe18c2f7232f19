/*
 * Defines how a plan item is named in HTTP URL parameters; Id wraps a raw item id, compares and
 * hashes by that id alone, and prints as id:<id>.
 */
package circlet.planning

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
public sealed class PlanItemIdentifier {
    @HttpApiUrlParam.Var
    public class Id(public val id: String) : PlanItemIdentifier() {
        public override fun equals(other: Any?): Boolean {
            when {
                this === other -> return true
                // Anything that is not an Id is unequal; past this check other is smart-cast, so
                // other.id compiles.
                other !is PlanItemIdentifier.Id -> return false
            }
            return id == other.id
        }

        /**
         * Hashes the id alone, so it agrees with equals.
         */
        public override fun hashCode(): Int = id.hashCode()

        public override fun toString(): String {
            return "id:$id"
        }
    }
}
