/*
 * Part of the backend's stand-in server (see StubServer).
 */
package hlwserver;

class MatchmakerApi {
    static void register(StubServer s) {
    }
}
