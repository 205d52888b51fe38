/*
 * Serves a client request to move experience between the player and the experience book in the
 * main hand, with the work queued onto the server thread. The book's BOOK_MODE picks the
 * direction: 0 stores and any other value extracts. The packet's shift flag picks between moving
 * everything and moving one level. The book holds experience as a LIQUID_EXPERIENCE amount in
 * FLUID_CONTENT, so each direction converts points to millibuckets and back.
 */
package cn.quamebex.better_exp_storage.network;

import cn.quamebex.better_exp_storage.component.ModDataComponents;
import cn.quamebex.better_exp_storage.event.AutoStoreExperienceEvents;
import cn.quamebex.better_exp_storage.fluid.ModFluids;
import cn.quamebex.better_exp_storage.item.custom.ExpStorageBookItem;
import cn.quamebex.better_exp_storage.util.ExperienceUtils;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ExpBookUseHandler {
    /**
     * Millibuckets of fluid per experience point; the amounts written to the book are whole
     * multiples of it.
     */
    public static final int MB_PER_XP = 20;

    public static void handle(ExpBookUsePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;
            ItemStack stack = player.getMainHandItem();
            if (!(stack.getItem() instanceof ExpStorageBookItem book)) return;

            int mode = stack.getOrDefault(ModDataComponents.BOOK_MODE.get(), 0);
            if (mode == 0) {
                storeExperience(player, stack, book, payload.shiftDown());
            } else {
                extractExperience(player, stack, book, payload.shiftDown());
            }
        });
    }

    private static void storeExperience(ServerPlayer player, ItemStack stack, ExpStorageBookItem book, boolean all) {
        long xpLong;
        if (all) {
            xpLong = ExperienceUtils.getSafePlayerExperience(player);
        } else {
            if (player.experienceLevel <= 0) return;
            // Without shift, stores the points of the player's last full level, the cost from
            // level-1 to level; at level 0 nothing is stored.
            xpLong = ExperienceUtils.xpNeededForNextLevel(player.experienceLevel - 1);
        }

        if (xpLong <= 0) return;
        long mbLong = xpLong * MB_PER_XP;

        SimpleFluidContent content = stack.get(ModDataComponents.FLUID_CONTENT.get());
        long storedMbLong = content == null ? 0 : content.getAmount();
        // Drops any partial point already in the book, so the amount written back stays a multiple
        // of MB_PER_XP.
        long remainder = storedMbLong % MB_PER_XP;
        if (remainder != 0) {
            storedMbLong -= remainder;
        }

        long capacityLong = book.getCapacity();

        long freeSpace = capacityLong - storedMbLong;
        // Caps the move at the book's free space. For example, 105 stored becomes 100, and a
        // capacity of 1000 leaves 900 free, so a 50-point request (1000 mb) is cut to 900 mb,
        // which is 45 points.
        mbLong = Math.min(mbLong, freeSpace);
        if (mbLong <= 0) return;

        // Round down to whole experience points
        xpLong = mbLong / MB_PER_XP;
        mbLong = xpLong * MB_PER_XP;

        int storedMb = (int) (storedMbLong + mbLong);
        int xp = (int) xpLong;

        FluidStack fluid = new FluidStack(ModFluids.LIQUID_EXPERIENCE.get(), storedMb);
        stack.set(ModDataComponents.FLUID_CONTENT.get(), SimpleFluidContent.copyOf(fluid));
        // Takes from the player exactly the points that went into the book, passed as a negative
        // amount.
        ExperienceUtils.addPlayerExperience(player, -xp);
    }

    private static void extractExperience(ServerPlayer player, ItemStack stack, ExpStorageBookItem book, boolean all) {
        SimpleFluidContent content = stack.get(ModDataComponents.FLUID_CONTENT.get());
        if (content == null || content.isEmpty()) return;

        long storedMb = content.getAmount();
        long storedXp = storedMb / MB_PER_XP;
        // If less than one whole point is stored, the component is cleared and nothing is given.
        if (storedXp <= 0) {
            stack.remove(ModDataComponents.FLUID_CONTENT.get());
            return;
        }

        long xpToGive;
        if (all) {
            xpToGive = storedXp;
        } else {
            // Without shift, gives what the player needs to reach the next level, but no more than
            // the book holds.
            xpToGive = Math.min(ExperienceUtils.xpNeededForNextLevel(player.experienceLevel), storedXp);
        }

        long mbToRemove = xpToGive * MB_PER_XP;

        // The player's UUID sits in EXTRACTING_PLAYERS only while the points are being added; the
        // finally block removes it even if adding throws.
        AutoStoreExperienceEvents.EXTRACTING_PLAYERS.add(player.getUUID());
        try {
            ExperienceUtils.addPlayerExperience(player, (int) xpToGive);
        } finally {
            AutoStoreExperienceEvents.EXTRACTING_PLAYERS.remove(player.getUUID());
        }

        long remainMb = storedMb - mbToRemove;
        // A leftover smaller than one point is discarded along with the component instead of being
        // kept.
        if (remainMb < MB_PER_XP) {
            stack.remove(ModDataComponents.FLUID_CONTENT.get());
        } else {
            stack.set(ModDataComponents.FLUID_CONTENT.get(), SimpleFluidContent.copyOf(new FluidStack(ModFluids.LIQUID_EXPERIENCE.get(), (int) remainMb)));
        }
    }
}
