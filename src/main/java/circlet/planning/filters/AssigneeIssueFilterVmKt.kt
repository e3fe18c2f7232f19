package circlet.planning.filters
