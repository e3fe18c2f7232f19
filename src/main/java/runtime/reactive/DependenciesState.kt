/*
 * Models how current a computed value's tracked dependencies are: not tracked, possibly stale,
 * stale or up to date. Each state writes its toString to a rich log record, except PossiblyStale,
 * which lists the expressions that might have changed.
 */
package runtime.reactive

import libraries.collections.Collections
import libraries.klogging.RichLogRecord
import libraries.klogging.RichLoggable

sealed class DependenciesState : RichLoggable {
    object NotTracked : DependenciesState() {
        override fun toString(): String = "NotTracked"
    }

    sealed class Tracked : DependenciesState() {
        class PossiblyStale : Tracked() {
            /**
             * Created fresh for each instance, so suspect expressions are never shared between
             * PossiblyStale states.
             */
            val dependenciesMightHaveChanged = Collections.newMutableSet<ComputedExpression<*>>()

            override fun writeTo(record: RichLogRecord) {
                record.add("PossiblyStale(dependenciesMightHaveChanged = [")
                dependenciesMightHaveChanged.forEach { expression -> record.add(expression) }
                record.add("])")
            }
        }

        object Stale : Tracked() {
            override fun toString(): String = "Stale"
        }

        object UpToDate : Tracked() {
            override fun toString(): String = "UpToDate"
        }
    }

    override fun writeTo(record: RichLogRecord) {
        record.add(toString())
    }
}
