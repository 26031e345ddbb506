/*
 * Part of the backend's stand-in server (see StubServer).
 */
package hlwserver;

class ConfigApi {
    static void register(StubServer s) {
    }
}
