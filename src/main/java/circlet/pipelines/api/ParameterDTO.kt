/*
 * Models pipeline parameters as a closed set of variants: a worker parameter, a provided
 * parameter, one of three recorded changes (added, deleted or updated) and an unchanged parameter.
 * Each class writes its own toString, equals and hashCode over all of its constructor fields, as a
 * data class would. Equality also needs the same concrete class, so variants with identical field
 * values are still unequal. Because the hierarchy is sealed, a `when` over ParameterDTO or
 * Modified can be exhaustive.
 */
package circlet.pipelines.api

sealed class ParameterDTO {
    /**
     * Holds the same fields as ProvidedParameterDTO, yet the two never compare equal, because each
     * equals checks its own concrete class.
     */
    class WorkerParameterDTO(
        val key: String,
        val value: String
    ) : ParameterDTO() {
        override fun toString(): String = "WorkerParameterDTO(key=$key, value=$value)"

        override fun equals(other: Any?) = this === other || (other is WorkerParameterDTO &&
                key == other.key &&
                value == other.value)

        /**
         * Folds the fields in the same order that equals compares them, so equal objects hash
         * alike; for key hash 3 and value hash 5 the result is 31*3+5 = 98, and Int overflow just
         * wraps.
         */
        override fun hashCode(): Int = run { 31 * (key.hashCode()) + (value.hashCode()) }

    }
    class ProvidedParameterDTO(
        val key: String,
        val value: String
    ) : ParameterDTO() {
        override fun toString(): String = "ProvidedParameterDTO(key=$key, value=$value)"

        override fun equals(other: Any?) = this === other || (other is ProvidedParameterDTO &&
                key == other.key &&
                value == other.value)

        override fun hashCode(): Int = run { 31 * (key.hashCode()) + (value.hashCode()) }

    }
    /**
     * Groups the variants that carry an updateTime, so callers can match Modified once to handle
     * any change.
     */
    sealed class Modified : ParameterDTO() {
        class Added(
            val updateTime: Long,
            val key: String,
            val newValue: String
        ) : Modified() {
            override fun toString(): String = "Added(key=$key, newValue=$newValue, updateTime=$updateTime)"

            override fun equals(other: Any?) = this === other || (other is Added &&
                    key == other.key &&
                    newValue == other.newValue &&
                    updateTime == other.updateTime)

            /**
             * updateTime takes part in both equals and hashCode, so the same addition recorded at
             * two times gives two distinct values.
             */
            override fun hashCode(): Int = run { 31 * (31 * (key.hashCode()) + (newValue.hashCode())) + (updateTime.hashCode()) }

        }
        class Deleted(
            val updateTime: Long,
            val key: String,
            val initialValue: String
        ) : Modified() {
            override fun toString(): String = "Deleted(key=$key, initialValue=$initialValue, updateTime=$updateTime)"

            override fun equals(other: Any?) = this === other || (other is Deleted &&
                    key == other.key &&
                    initialValue == other.initialValue &&
                    updateTime == other.updateTime)

            override fun hashCode(): Int = run { 31 * (31 * (key.hashCode()) + (initialValue.hashCode())) + (updateTime.hashCode()) }

        }
        /**
         * Keeps both sides of the change, initialValue and newValue, where Added and Deleted keep
         * only one side.
         */
        class Updated(
            val updateTime: Long,
            val key: String,
            val initialValue: String,
            val newValue: String
        ) : Modified() {
            override fun toString(): String = "Updated(key=$key, initialValue=$initialValue, newValue=$newValue, updateTime=$updateTime)"

            override fun equals(other: Any?) = this === other || (other is Updated &&
                    key == other.key &&
                    initialValue == other.initialValue &&
                    newValue == other.newValue &&
                    updateTime == other.updateTime)

            /**
             * Folds the four fields left to right as ((31*k + i)*31 + n)*31 + t, where t is the
             * Long updateTime hash reduced to an Int.
             */
            override fun hashCode(): Int = run { 31 * (31 * (31 * (key.hashCode()) + (initialValue.hashCode()) )+ (newValue.hashCode())) + (updateTime.hashCode()) }

        }
    }
    class NotModified(
        val key: String,
        val initialValue: String
    ) : ParameterDTO() {
        override fun toString(): String = "NotModified(key=$key, initialValue=$initialValue)"

        override fun equals(other: Any?) = this === other || (other is NotModified &&
                key == other.key &&
                initialValue == other.initialValue)

        override fun hashCode(): Int = run { 31 * (key.hashCode()) + (initialValue.hashCode()) }

    }
}
