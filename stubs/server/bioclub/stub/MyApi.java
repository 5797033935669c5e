/*
 * Part of the stand-in for the app's backend: the user's own corner: details, phone, favourites, fields, messages, feedback, version (我的).
 */
package bioclub.stub;

class MyApi {

	static void register(ApiServer server) {
	}
}
