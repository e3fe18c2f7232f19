/*
 * Two kinds of selector entry: Item wraps a RestrictionItem, and ObsoleteRule carries only fixed
 * null or false fields. Each hand-writes equals, hashCode and toString over those fields, so
 * selection matching depends on them.
 */
package circlet.code.repositories.settings

sealed class RestrictionSelectorItem {
    class Item(
        val value: RestrictionItem,
    ) : RestrictionSelectorItem() {
        /**
         * Always false, and reason is always null, so equality reduces to value, which
         * RestrictionItem compares by id.
         */
        val flag: Boolean = false
        val reason: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false
            if (value != other.value) return false
            if (flag != other.flag) return false
            if (reason != other.reason) return false
            return true
        }

        override fun hashCode(): Int {
            var result = value.hashCode()
            result = 31 * result + (if (flag) 1 else 0)
            result = 31 * result + (reason?.hashCode() ?: 0)
            return result
        }


        /**
         * Renders as the wrapped item's id, not its display name.
         */
        override fun toString(): String {
            return value.id
        }
    }

    class ObsoleteRule : RestrictionSelectorItem() {
         val allowed: Nothing? = null
         val denied: Nothing? = null
         val disabled: Boolean = false
         val disabledReason: Object? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ObsoleteRule) return false
            if (allowed != other.allowed) return false
            if (denied != other.denied) return false
            if (disabled != other.disabled) return false
            if (disabledReason != other.disabledReason) return false
            return true
        }

        /**
         * A constant hash stays consistent with equals, since every ObsoleteRule compares equal
         * because all its fields are fixed.
         */
        override fun hashCode(): Int {
            return 0
        }

        override fun toString(): String {
            return "ObsoleteRule(allowed=$allowed, denied=$denied, disabled=$disabled, disabledReason=$disabledReason)"
        }


    }
}
