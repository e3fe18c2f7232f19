/*
 * Defines the resizable-panels metrics group, where each event describes one panel in a group of
 * panels on the current page. The abstract PanelEvent adds the shared columns once. Each event
 * object extends it, and some add previous-value columns in their own init blocks.
 */
package circlet.platform.metrics.product.events

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object XResizablePanelsEvents : MetricsEventGroup("resizable-panels", "Events related to the resizable panels") {
    /**
     * Base for every panel event. Its init runs before a subclass's init, so the shared columns
     * are registered before any event-specific ones.
     */
    abstract class PanelEvent(name: String, description: String) : MetricsEvent(XResizablePanelsEvents, name, description) {
        init {
            classNameColumn(name = "descriptor", description = "Current page descriptor")
            // Limits panelKey to the ResizablePanelKey labels by mapping each enum entry to its
            // label and spreading the array into the vararg. Adding an enum entry therefore adds
            // an allowed value.
            stringColumnWithPattern(name = "panelKey", description = "Name of the panel", pattern = constantEnumerationPattern(*ResizablePanelKey.values().map {it.label}.toTypedArray()))
            intColumn(name = "panelIndex", description = "Zero-based index of the panel, starting from left")
            intColumn(name = "totalPanelsInGroup", "Number of panels in the group")
            intColumn(name = "containerWidth", "Width of the panel container, px")
            intColumn(name = "viewportWidth", "Viewport width, px")
            booleanColumn(name = "collapsed", description = "Whether the panel is collapsed")
            intColumn(name = "panelWidth", "Panel width, px")
        }
    }

    object Mount : PanelEvent(name = "mount", description = "Panels component mount")
    /**
     * Resize and StateChange both add the previous collapsed flag and the previous width, so a
     * record holds the panel's state before and after the change.
     */
    object Resize : PanelEvent(name = "resize", description = "Panel is resized") {
        init {
            booleanColumn("previouslyCollapsed", "Whether it was collapsed before")
            intColumn("previousPanelWidth", "Panel width before the resize, px")
        }
    }
    object Collapse : PanelEvent(name = "collapse", description = "Panel is collapsed")
    object Expand : PanelEvent(name = "expand", description = "Panel is expanded")
    object ContainerResize : PanelEvent(name = "container-resize", description = "Panels container is resized (whether because of window resize or it might be nested to another panel)") {
        init {
            intColumn(name = "previousContainerWidth", description = "Previous panels container width, px")
        }
    }
    object StateChange : PanelEvent(name = "state-change", description = "Panel state has changed for some reason (usually, because other panel in a set got resized/collapsed/expanded)") {
        init {
            booleanColumn("previouslyCollapsed", "Whether it was collapsed before")
            intColumn("previousPanelWidth", "Panel width before the resize, px")
        }
    }
}
