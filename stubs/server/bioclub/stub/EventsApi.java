/*
 * Part of the stand-in for the app's backend: events, comments and guests (活动).
 */
package bioclub.stub;

class EventsApi {

	static void register(ApiServer server) {
	}
}
