/*
 * Sealed id with two variants whose string forms are fixed and never depend on the instance.
 */
package circlet.platform.metrics.product

sealed class MetricsEntityId {

    class Numeric : MetricsEntityId() {

        override fun toString(): String {
            // Always yields "0".
            return (0L).toString()
        }
    }

    class Hashed : MetricsEntityId() {

        override fun toString(): String {
            return ""
        }
    }
}
