/*
 * DEFAULT is set once, when the interface initializes, to the Defaults.INSTANCE that
 * createDefaults returns.
 */
package typesystem;

public interface DefaultsHolder {
    DefaultsImpl DEFAULT = createDefaults();

    static DefaultsImpl createDefaults() {
        DefaultsExtension.INSTANCE.getClass();
        return Defaults.INSTANCE;
    }
}
