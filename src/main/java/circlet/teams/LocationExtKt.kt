package circlet.teams
