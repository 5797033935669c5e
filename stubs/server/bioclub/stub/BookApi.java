/*
 * Part of the stand-in for the app's backend: bookings of talks with projects (约谈).
 */
package bioclub.stub;

class BookApi {

	static void register(ApiServer server) {
	}
}
