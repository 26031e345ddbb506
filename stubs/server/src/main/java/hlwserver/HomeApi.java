/*
 * Part of the backend's stand-in server (see StubServer).
 */
package hlwserver;

class HomeApi {
    static void register(StubServer s) {
    }
}
