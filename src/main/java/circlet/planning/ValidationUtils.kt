package circlet.planning
