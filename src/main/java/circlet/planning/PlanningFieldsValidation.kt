/*
 * Declares an empty singleton with no members of its own.
 */
package circlet.planning

public object PlanningFieldsValidation
