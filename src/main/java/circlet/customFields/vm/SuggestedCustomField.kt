/*
 * Declares an empty class with no properties, parameters or behavior.
 */
package circlet.customFields.vm

class SuggestedCustomField
