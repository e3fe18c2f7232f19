/*
 * Builder whose three abstract operations are empty, so every field it is given, strings included,
 * is dropped.
 */
package circlet.platform.metrics

open class EventBuilderAdapter : EventBuilder() {
    /**
     * Marked final, so subclasses cannot replace these no-ops.
     */
    final override fun addValue(value: Any, name: String) {}

    final override fun addNumber(name: String, value: Long, severity: Severity) {}

    final override fun addMetric(name: String, value: Long, severity: Severity) {}
}
