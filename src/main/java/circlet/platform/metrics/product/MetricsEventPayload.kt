/*
 * Holds one reported event: its name, schema, timestamp and attribute values keyed by column name,
 * compared by value across all five fields.
 */
package circlet.platform.metrics.product

class MetricsEventPayload(val name: String,
                          val schema: MetricsEvent?,
                          val timestamp: Long,
                          val attributes: Map<String, Any?>) {
    /**
     * This is always the empty map, yet it still takes part in toString, hashCode and equals.
     */
    val meta: Map<String, Any?> = emptyMap()

    override fun toString(): String = "MetricsEventPayload(name=$name, schema=$schema, timestamp=$timestamp, attributes=$attributes, meta=$meta)"

    /**
     * Folds the fields together with multiplier 31 and treats a null schema as 0, so equal
     * payloads hash equally.
     */
    override fun hashCode(): Int = (((name.hashCode() * 31 + (schema?.hashCode() ?: 0)) * 31 + timestamp.hashCode()) * 31 + attributes.hashCode()) * 31 + meta.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other === null || other !is MetricsEventPayload) {
            return false
        }
        if (this.name != other.name) return false
        if (this.schema != other.schema) return false
        if (this.timestamp != other.timestamp) return false
        if (this.attributes != other.attributes) return false
        if (this.meta != other.meta) return false
        return true
    }
}
