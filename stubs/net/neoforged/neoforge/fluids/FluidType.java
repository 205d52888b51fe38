// Stand-in for NeoForge's FluidType: a fluid's shared properties, which only a simulated world would use.
package net.neoforged.neoforge.fluids;

public class FluidType {
    public FluidType(Properties properties) {
    }

    /** The stand-in simulates no world of fluids, so it keeps none of these values. */
    public static final class Properties {
        public static Properties create() {
            return new Properties();
        }

        public Properties descriptionId(String descriptionId) {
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
