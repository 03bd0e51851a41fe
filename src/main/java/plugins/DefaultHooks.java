/*
 * Provides one shared Hooks subclass that keeps every default pass-through behavior.
 */
package plugins;

class DefaultHooks extends Hooks {
    private static DefaultHooks instance = new DefaultHooks();

    public static Hooks getInstance() {
        return instance;
    }

}
