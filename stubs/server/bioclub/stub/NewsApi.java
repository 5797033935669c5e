/*
 * Part of the stand-in for the app's backend: news, categories and collecting (首页, 收藏).
 */
package bioclub.stub;

class NewsApi {

	static void register(ApiServer server) {
	}
}
