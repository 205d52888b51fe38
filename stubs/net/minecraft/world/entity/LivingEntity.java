// Stand-in for Minecraft's LivingEntity: the entities that can place blocks and wear curios.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }
}
