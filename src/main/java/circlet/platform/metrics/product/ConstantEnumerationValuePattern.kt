/*
 * Enumeration pattern whose allowed values are passed in as a string array.
 */
package circlet.platform.metrics.product

class ConstantEnumerationValuePattern(values: Array<String>) : EnumerationValuePattern()
