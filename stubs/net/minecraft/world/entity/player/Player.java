// Stand-in for Minecraft's Player: inventory, experience, sneaking, game mode and the open menu.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import net.minecraft.core.NonNullList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public int experienceLevel;
    public int totalExperience;
    public float experienceProgress;
    public AbstractContainerMenu containerMenu;
    private final Inventory inventory;
    private boolean creative;

    /** The client's player shares its server player's slots, which stands in for the game's item sync. */
    public Player(Level level, NonNullList<ItemStack> items) {
        super(level, 0.5, 64, 0.5);
        this.inventory = new Inventory(this, items);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return inventory.getSelectedItem();
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    public boolean isCreative() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public OptionalInt openMenu(SimpleMenuProvider provider) {
        return OptionalInt.empty();
    }

    /** Adds XP points the way a picked-up orb gives them, levelling up as each level fills. */
    public void giveExperiencePoints(int xp) {
        totalExperience += xp;
        experienceProgress += (float) xp / getXpNeededForNextLevel();
        // Negative points never lower the level here; Minecraft steps levels down and clamps the
        // total.
        while (experienceProgress >= 1.0F) {
            experienceProgress = (experienceProgress - 1.0F) * getXpNeededForNextLevel();
            experienceLevel++;
            experienceProgress /= getXpNeededForNextLevel();
        }
    }

    public int getXpNeededForNextLevel() {
        if (experienceLevel >= 30) {
            return 112 + (experienceLevel - 30) * 9;
        }
        return experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }
}
