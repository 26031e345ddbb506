/*
 * Part of the backend's stand-in server (see StubServer).
 */
package hlwserver;

class MsgApi {
    static void register(StubServer s) {
    }
}
