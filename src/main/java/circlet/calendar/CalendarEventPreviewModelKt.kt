package circlet.calendar
