// Stand-in for NeoForge's FluidType: a fluid's shared properties; the stand-in keeps its name only.
package net.neoforged.neoforge.fluids;

public class FluidType {
    private final String descriptionId;

    public FluidType(Properties properties) {
        this.descriptionId = properties.descriptionId;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    /** The physical values matter to a world that the stand-in does not simulate, so only the name is kept. */
    public static final class Properties {
        private String descriptionId;

        public static Properties create() {
            return new Properties();
        }

        public Properties descriptionId(String descriptionId) {
            this.descriptionId = descriptionId;
            return this;
        }

        public Properties canExtinguish(boolean canExtinguish) {
            return this;
        }

        public Properties density(int density) {
            return this;
        }

        public Properties viscosity(int viscosity) {
            return this;
        }

        public Properties lightLevel(int lightLevel) {
            return this;
        }

        public Properties fallDistanceModifier(float fallDistanceModifier) {
            return this;
        }

        public Properties motionScale(double motionScale) {
            return this;
        }
    }
}
