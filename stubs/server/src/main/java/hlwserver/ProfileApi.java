/*
 * Part of the backend's stand-in server (see StubServer).
 */
package hlwserver;

class ProfileApi {
    static void register(StubServer s) {
    }
}
