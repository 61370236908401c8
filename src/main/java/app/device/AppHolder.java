package app.device;

public abstract class AppHolder {

    /**
     * One shared instance, created when the class is first loaded.
     */
    public static final common.Provider defaultInstance = new common.Provider(1);
}
