/*
 * Pairs a day name with a display label and holds no logic.
 */
package circlet.profile

class WorkingDayInfo(val dayName: String, val label: String)
