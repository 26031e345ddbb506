/*
 * Part of the backend's stand-in server (see StubServer).
 */
package hlwserver;

class SettingsApi {
    static void register(StubServer s) {
    }
}
