/*
 * Part of the stand-in for the app's backend: investor certification and uploads.
 */
package bioclub.stub;

class InvestorApi {

	static void register(ApiServer server) {
	}
}
