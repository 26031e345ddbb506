/*
 * Part of the backend's stand-in server (see StubServer).
 */
package hlwserver;

class PayApi {
    static void register(StubServer s) {
    }
}
