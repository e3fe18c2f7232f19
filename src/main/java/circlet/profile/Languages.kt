package circlet.profile
