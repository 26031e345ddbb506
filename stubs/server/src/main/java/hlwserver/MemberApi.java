/*
 * Part of the backend's stand-in server (see StubServer).
 */
package hlwserver;

class MemberApi {
    static void register(StubServer s) {
    }
}
