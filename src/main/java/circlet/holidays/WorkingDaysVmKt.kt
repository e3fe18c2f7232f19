package circlet.holidays
