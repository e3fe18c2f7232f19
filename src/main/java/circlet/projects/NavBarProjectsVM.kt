package circlet.projects

interface NavBarProjectsVM {

}
