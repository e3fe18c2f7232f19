package circlet.meetings
