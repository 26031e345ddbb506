/*
 * Part of the backend's stand-in server (see StubServer).
 */
package hlwserver;

class FindApi {
    static void register(StubServer s) {
    }
}
