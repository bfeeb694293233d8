/*
 * Loads a configuration file and reads a module id from it under the key t3modul or, on 64-bit ARM
 * CPUs, t3modul_arm64. createInfo packages the identifier, deployment id and module id into a
 * ModuleInfo.
 */
package unnamed;

public final class T3ModuleLoader extends ConfigLoader<T3ModuleLoader.ModuleInfo> {
    public int moduleId;
    public T3ModuleLoader(String file) throws ConfigException {
        super(file);
        // Holds -1 until loadModuleId reads the value; a failed read throws ConfigException out of
        // the constructor.
        moduleId = -1;

        loadModuleId();
    }

    @Override
    public ModuleInfo createInfo() {
        return new ModuleInfo(getIdentifier(), getDeploymentId(), moduleId);
    }

    public final void loadModuleId() throws ConfigException {
        String file = "t3modul";

        if (CpuInfo.isArm64()) {
            file += "_arm64";
        }

        moduleId = readIntValue(file);
    }

    public static final class ModuleInfo extends ConfigLoader.Info {
        public final int moduleId;

        public ModuleInfo(String identifier, String deploymentId, int moduleId) {
            super(identifier, deploymentId);
            this.moduleId = moduleId;
        }

        public int getModuleId() {
            return moduleId;
        }
    }
}
