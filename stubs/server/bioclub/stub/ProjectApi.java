/*
 * Part of the stand-in for the app's backend: projects and their business plans (项目).
 */
package bioclub.stub;

class ProjectApi {

	static void register(ApiServer server) {
	}
}
