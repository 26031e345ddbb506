/*
 * Part of the backend's stand-in server (see StubServer).
 */
package hlwserver;

class ImApi {
    static void register(StubServer s) {
    }
}
