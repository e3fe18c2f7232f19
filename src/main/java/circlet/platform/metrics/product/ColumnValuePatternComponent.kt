/*
 * Marker type for components that a column value pattern can refer to.
 */
package circlet.platform.metrics.product

interface ColumnValuePatternComponent<T>
