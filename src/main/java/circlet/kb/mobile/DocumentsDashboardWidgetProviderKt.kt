/*
 * Declares DocumentForFirstRowWidget, an internal alias for MainRowWidget's text attribute widget
 * type.
 */
package circlet.kb.mobile

internal typealias DocumentForFirstRowWidget = MainRowWidget.Widget.Attribute.TextAttribute
