package circlet.absences
