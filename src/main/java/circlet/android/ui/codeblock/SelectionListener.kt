/*
 * Callbacks for touch, drag, selection-handle and selection-change events. Positions arrive as
 * float x/y pairs, while onDragEnd and onSelectionCancel carry none.
 */
package circlet.android.ui.codeblock

interface SelectionListener {
    fun onDragStart(startX: Float, startY: Float)
    fun onDragEnd()
    fun onSelectionChanged(x0: Float, y0: Float, x1: Float, y1: Float)
    fun onSelectionBounds(startX: Float, startY: Float, endX: Float, endY: Float)
    fun onHandleMoved(x: Float, y: Float)
    fun onSelectionCancel()
    fun onTouchDown(x: Float, y: Float)
    fun onTouchUp(x: Float, y: Float)
}
