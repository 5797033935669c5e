/*
 * Part of the stand-in for the app's backend: tickets, sign-up forms, orders and WeChat pay parameters.
 */
package bioclub.stub;

class TicketApi {

	static void register(ApiServer server) {
	}
}
