/*
 * Part of the backend's stand-in server (see StubServer).
 */
package hlwserver;

class AuthApi {
    static void register(StubServer s) {
    }
}
