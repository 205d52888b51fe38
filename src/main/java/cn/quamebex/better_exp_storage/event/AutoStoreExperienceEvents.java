/*
 * Sends experience a player picks up into auto-store experience books before the game applies it.
 * On each pickup it walks the player's inventory slots, then, when the Curios mod is loaded, the
 * stacks CuriosCompat returns. Each book whose auto-store flag is set takes whole points of XP as
 * liquid experience at 20 mB each, until the orb's value is used up. What could not be stored
 * either stays on the orb or is given to the player directly. The vanilla pickup is cancelled
 * whenever the handler has dealt with the orb itself.
 */
package cn.quamebex.better_exp_storage.event;

import cn.quamebex.better_exp_storage.compat.CuriosCompat;
import cn.quamebex.better_exp_storage.component.ModDataComponents;
import cn.quamebex.better_exp_storage.fluid.ModFluids;
import cn.quamebex.better_exp_storage.item.custom.ExpStorageBookItem;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;

@EventBusSubscriber(modid = "better_exp_storage")
public class AutoStoreExperienceEvents {

    private static final int MB_PER_XP = 20;

    /**
     * Pickups by players whose UUID is in this set are left entirely to the vanilla handling.
     */
    public static final Set<UUID> EXTRACTING_PLAYERS = new HashSet<>();

    @SubscribeEvent
    public static void onPickupXp(PlayerXpEvent.PickupXp event) {
        Player player = event.getEntity();
        if (EXTRACTING_PLAYERS.contains(player.getUUID())) {
            return;
        }
        ExperienceOrb orb = event.getOrb();
        // The value of one orb; a merged orb holds count orbs of this value, and this handler
        // deals with one of them per pickup.
        int xp = orb.getValue();
        if (xp <= 0) {
            return;
        }

        int remainingXp = xp;

        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!(stack.getItem() instanceof ExpStorageBookItem book)) {
                continue;
            }
            if (remainingXp <= 0) {
                break;
            }

            Boolean autoStore = stack.getOrDefault(ModDataComponents.AUTO_STORE.get(), false);
            if (!autoStore) {
                continue;
            }

            SimpleFluidContent content = stack.get(ModDataComponents.FLUID_CONTENT.get());
            long storedMb = (content == null) ? 0 : content.getAmount();
            // Amounts are rounded down to whole XP, so 130 mB counts as 120 and the book is
            // rewritten from that rounded amount.
            long remainder = storedMb % MB_PER_XP;
            if (remainder != 0) {
                storedMb -= remainder;
            }

            long capacity = book.getCapacity();
            long freeMb = capacity - storedMb;

            if (freeMb < MB_PER_XP) {
                continue;
            }

            long freeXp = freeMb / MB_PER_XP;
            // Example: capacity 1000 with 120 stored leaves 880 mB, or 44 XP; a 50 XP orb stores
            // 44, the book is written as 1000 mB, and 6 XP remain.
            long xpToStore = Math.min(remainingXp, freeXp);

            if (xpToStore <= 0) {
                continue;
            }

            long mbToStore = xpToStore * MB_PER_XP;
            long newStoredMb = storedMb + mbToStore;

            // The book's content is replaced by a new stack of liquid experience holding the new
            // total.
            FluidStack fluid = new FluidStack(ModFluids.LIQUID_EXPERIENCE.get(), (int) newStoredMb);
            stack.set(ModDataComponents.FLUID_CONTENT.get(), SimpleFluidContent.copyOf(fluid));

            remainingXp -= (int) xpToStore;
        }

        // Curios books are tried only after the inventory, and only while XP is left.
        if (remainingXp > 0 && ModList.get().isLoaded("curios")) {
            for (ItemStack stack : CuriosCompat.getCuriosStacks(player)) {
                if (!(stack.getItem() instanceof ExpStorageBookItem book)) {
                    continue;
                }

                Boolean autoStore = stack.getOrDefault(ModDataComponents.AUTO_STORE.get(), false);
                if (!autoStore) {
                    continue;
                }

                SimpleFluidContent content = stack.get(ModDataComponents.FLUID_CONTENT.get());
                long storedMb = (content == null) ? 0 : content.getAmount();
                long remainder = storedMb % MB_PER_XP;
                if (remainder != 0) {
                    storedMb -= remainder;
                }

                long capacity = book.getCapacity();
                long freeMb = capacity - storedMb;

                if (freeMb < MB_PER_XP) {
                    continue;
                }

                long freeXp = freeMb / MB_PER_XP;
                long xpToStore = Math.min(remainingXp, freeXp);

                if (xpToStore <= 0) {
                    continue;
                }

                long mbToStore = xpToStore * MB_PER_XP;
                long newStoredMb = storedMb + mbToStore;

                FluidStack fluid = new FluidStack(ModFluids.LIQUID_EXPERIENCE.get(), (int) newStoredMb);
                stack.set(ModDataComponents.FLUID_CONTENT.get(), SimpleFluidContent.copyOf(fluid));

                remainingXp -= (int) xpToStore;

                if (remainingXp <= 0) {
                    break;
                }
            }
        }

        if (remainingXp <= 0) {
            // If everything was stored, the orb loses one of the orbs merged into it (and is
            // removed with its last) and the vanilla pickup is cancelled; otherwise the orb keeps
            // only the XP left over.
            if (--orb.count == 0) {
                orb.discard();
            }
            event.setCanceled(true);
        } else if (remainingXp < xp && orb.count > 1) {
            // A merged orb keeps its value for the others, so the player gets this one's rest.
            player.giveExperiencePoints(remainingXp);
            orb.count--;
            event.setCanceled(true);
        } else if (remainingXp < xp) {
            orb.setValue(remainingXp);
        }
    }
}
