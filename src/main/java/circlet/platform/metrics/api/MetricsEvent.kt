/*
 * Serializable event for the deprecated metrics API, equal to another by value over id, time,
 * props and points. A null list equals only another null list.
 */
package circlet.platform.metrics.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class MetricsEvent(
    val time: Long,
    val id: String,
    val props: List<MetricsProp>?,
    val points: List<MetricsPoint>?
) {
    override fun toString(): String =
        "MetricsEvent(id=$id, time=$time, props=$props, points=$points)"

    /**
     * Hashes id, time and both lists, combined with factor 31. A null list adds 0, which keeps the
     * hash in line with equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + (props?.hashCode() ?: 0)
        result = 31 * result + (points?.hashCode() ?: 0)
        return result
    }

    /**
     * Compares the same four fields as hashCode, so equal events hash alike. Lists are compared
     * element by element and in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is MetricsEvent)
            return false

        if (id != other.id) return false
        if (time != other.time) return false
        if (props != other.props) return false
        if (points != other.points) return false

        return true
    }

}
