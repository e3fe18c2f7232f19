/*
 * Declares an internal provider type extending TextPreviewProvider without extra members.
 */
package runtime.html.markdown.preview

internal class ControlProvider : TextPreviewProvider()
