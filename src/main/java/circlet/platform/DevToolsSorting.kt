/*
 * Sort orders for dev-tool lists: by name, health or trend.
 */
package circlet.platform

enum class DevToolsSorting {
    NAME,
    HEALTH,
    TREND
}
