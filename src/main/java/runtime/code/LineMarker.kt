/*
 * Empty marker class, held in the two lists of CodeLineMarkers.
 */
package runtime.code

class LineMarker
