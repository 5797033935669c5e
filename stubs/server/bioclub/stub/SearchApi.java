/*
 * Part of the stand-in for the app's backend: search over news, events and projects.
 */
package bioclub.stub;

class SearchApi {

	static void register(ApiServer server) {
	}
}
