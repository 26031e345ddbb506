/*
 * Part of the backend's stand-in server (see StubServer).
 */
package hlwserver;

class CircleApi {
    static void register(StubServer s) {
    }
}
