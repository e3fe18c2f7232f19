/*
 * Declares an empty class that has no members, supertype or constructor parameters.
 */
package circlet.android.runtime.widgets

class LabeledWidgetAttributes
