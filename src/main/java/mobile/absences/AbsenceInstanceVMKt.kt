package mobile.absences
