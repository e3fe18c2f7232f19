package circlet.common.calendar
