/*
 * Marker type for patterns that describe column values of type T.
 */
package circlet.platform.metrics.product

interface ColumnValuePattern<out T>
