package circlet.teamdir
