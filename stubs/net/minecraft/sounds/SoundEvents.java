// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

/**
 * Holds just three of Minecraft's many sound events.
 */
public class SoundEvents {
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = Holder.direct(new SoundEvent(Identifier.parse("ui.button.click")));
    public static final SoundEvent LEVER_CLICK = new SoundEvent(Identifier.parse("block.lever.click"));
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = new SoundEvent(Identifier.parse("entity.experience_orb.pickup"));
}
