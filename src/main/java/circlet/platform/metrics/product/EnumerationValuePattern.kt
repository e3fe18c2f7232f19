/*
 * Base class for patterns whose column values are enumeration strings.
 */
package circlet.platform.metrics.product

abstract class EnumerationValuePattern : ColumnValuePattern<String>
