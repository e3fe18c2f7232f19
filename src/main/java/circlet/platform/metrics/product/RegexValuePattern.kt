/*
 * A string column pattern built from a regular expression.
 */
package circlet.platform.metrics.product

class RegexValuePattern(regex: Regex)  : ColumnValuePattern<String> {

}
