/*
 * Maps each banner slide to the label string recorded in metrics.
 */
package circlet.platform.metrics.product.events

enum class SlideType(val label: String) {
    Tools("first-slide"),
    Integrations("second-slide"),
    Extensibility("third-slide")
}
