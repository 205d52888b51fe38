/*
 * Keeps player experience as liquid experience in the stack's FLUID_CONTENT component, at 20 mB
 * per point, up to a per-tier capacity. Using the book on the client sends the server a payload
 * that says whether sneak was held. The private store and extract helpers convert levels or points
 * to millibuckets and write the total through setStoredFluid. The same component backs the fluid
 * handler capability, the tooltip and the durability bar.
 */
package cn.quamebex.better_exp_storage.item.custom;

import cn.quamebex.better_exp_storage.component.ModDataComponents;
import cn.quamebex.better_exp_storage.fluid.ModFluids;
import cn.quamebex.better_exp_storage.network.ExpBookUsePayload;
import cn.quamebex.better_exp_storage.util.ExperienceUtils;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.fluids.capability.templates.FluidHandlerItemStack;

import org.lwjgl.glfw.GLFW;

public class ExpStorageBookItem extends Item {

    /**
     * Every conversion between points and fluid multiplies or divides by this value.
     */
    private static final int MB_PER_XP = 20;

    /**
     * Measured in mB, not experience points.
     */
    private final int capacity;

    public ExpStorageBookItem(Properties properties, int capacity) {
        // Books never stack, so each stack carries exactly one book's fluid.
        super(properties.stacksTo(1));
        this.capacity = capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    public static void registerCapabilities(RegisterCapabilitiesEvent event, Item item) {
        // Other mods fill and drain the book through FLUID_CONTENT, with liquid experience only and up
        // to the tier's capacity.
        int capacity = ((ExpStorageBookItem) item).getCapacity();
        // The cast above requires the item to be an ExpStorageBookItem. Its capacity is captured
        // once, so every handler for that tier gets the same limit.
        event.registerItem(Capabilities.FluidHandler.ITEM,
                (stack, context) -> new FluidHandlerItemStack(ModDataComponents.FLUID_CONTENT, stack, capacity) {
                    @Override
                    public boolean canFillFluidType(FluidStack fluid) {
                        // Only liquid experience passes the fill check; draining keeps
                        // FluidHandlerItemStack's own behaviour.
                        return fluid.is(ModFluids.LIQUID_EXPERIENCE.get());
                    }
                }, item);
    }

    //--玩家交互--
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand usedHand) {
        if (level.isClientSide()) {
            // Sneaking asks to store and a plain use asks to extract. On the server this method
            // changes nothing itself.
            boolean store = player.isShiftKeyDown();
            ClientPacketDistributor.sendToServer(new ExpBookUsePayload(store));
        }

        return InteractionResult.SUCCESS;
    }

    //--tooltip显示--
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltip, TooltipFlag flag){
        // ① 存储量显示
        SimpleFluidContent fluidContent = stack.get(ModDataComponents.FLUID_CONTENT.get());
        long stored = 0;
        if (fluidContent != null){
            // Both figures are raw millibuckets, printed with grouping separators, for example
            // 1,000 of 20,000.
            stored = fluidContent.copy().getAmount();
        }

        tooltip.accept(Component.translatable("tooltip.better_exp_storage.stored_xp",
                        String.format("%,d", stored),
                        String.format("%,d", capacity))
                .withStyle(ChatFormatting.YELLOW));

        // ② 当前模式
        int mode = stack.getOrDefault(ModDataComponents.BOOK_MODE.get(), 0);
        // A missing mode counts as 0, which shows store; any other value shows extract.
        tooltip.accept(
                Component.translatable(mode == 0
                                ? "tooltip.better_exp_storage.mode.store"
                                : "tooltip.better_exp_storage.mode.extract")
                        .withStyle(ChatFormatting.AQUA));

        // ③ 自动存储状态
        boolean autoStore = stack.getOrDefault(ModDataComponents.AUTO_STORE.get(), false);
        tooltip.accept(
                Component.translatable(autoStore
                                ? "tooltip.better_exp_storage.auto_store.on"
                                : "tooltip.better_exp_storage.auto_store.off")
                        .withStyle(autoStore ? ChatFormatting.GREEN : ChatFormatting.RED));

        // ④ Shift 详细信息
        long window = GLFW.glfwGetCurrentContext();
        // Reads the physical keyboard through GLFW's current window context, so this runs only on
        // a client with a window.
        boolean shiftDown =
                GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS
                        || GLFW.glfwGetKey(window, GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS;


        if (shiftDown) {
            tooltip.accept(Component.empty());

            tooltip.accept(Component.translatable(
                    "tooltip.better_exp_storage.detail.right_click"));

            tooltip.accept(Component.translatable(
                    "tooltip.better_exp_storage.detail.shift_right_click"));

            tooltip.accept(Component.translatable(
                    "tooltip.better_exp_storage.detail.scroll"));

            tooltip.accept(Component.translatable(
                    "tooltip.better_exp_storage.detail.auto_store"));
        } else {
            tooltip.accept(
                    Component.translatable("tooltip.better_exp_storage.shift")
                            .withStyle(ChatFormatting.DARK_GRAY));
        }


    }

    //--进度条渲染--
    public boolean isBarVisible(ItemStack stack){
        return getStoredFluid(stack) > 0;
    }

    public int getBarWidth(ItemStack stack){
        // Gives a width out of 13 pixels. For example, 10,000 of 20,000 mB gives 6.5, which rounds
        // to 7.
        return  Math.round(13.0f * this.getStoredFluid(stack) / this.capacity);
    }

    public int getBarColor(ItemStack stack) {
        return 0x80FF20; // 绿色
    }

    //--流体储存功能--
    private long getStoredFluid(ItemStack stack) {
        SimpleFluidContent content = stack.get(ModDataComponents.FLUID_CONTENT.get());

        // Empty content counts as 0 stored.
        if (content != null && !content.isEmpty()) {
            return content.getAmount();
        }
        return 0;
    }

    private void setStoredFluid(ItemStack stack, long amount){
        // Zero or negative totals write the EMPTY content instead of a zero-sized stack.
        if (amount <= 0){
            stack.set(ModDataComponents.FLUID_CONTENT.get(), SimpleFluidContent.EMPTY);
            return;
        }

        // Clamped to the int range because FluidStack amounts are ints.
        FluidStack fluidStack = new FluidStack(ModFluids.LIQUID_EXPERIENCE.get(), (int) Math.min(Integer.MAX_VALUE, amount));
        stack.set(ModDataComponents.FLUID_CONTENT.get(), SimpleFluidContent.copyOf(fluidStack));
    }

    private void addFluid(ItemStack stack, long amountMb) {
        long current = getStoredFluid(stack);
        // Any amount above capacity is silently dropped.
        long newAmount = Math.min(current + amountMb, capacity);
        setStoredFluid(stack, newAmount);
    }

    private void removeFluid(ItemStack stack, long amountMb) {
        long current = getStoredFluid(stack);
        // The total never goes below zero.
        long newAmount = Math.max(0, current - amountMb);
        setStoredFluid(stack, newAmount);
    }

    //--玩家经验操作--
    private void storeOneLevel(Player player, ItemStack stack) {
        // At level 0 there is no whole level to store.
        if (player.experienceLevel <= 0) return;

        // Level minus one gives the points between the previous level and the current one, which
        // is what the level being removed cost.
        int xp = ExperienceUtils.xpNeededForNextLevel(player.experienceLevel - 1);
        long requiredMb = (long) xp * MB_PER_XP;

        long freeSpace = capacity - getStoredFluid(stack);
        // All or nothing: if the whole level does not fit, nothing changes.
        if (freeSpace < requiredMb) return;

        addFluid(stack, requiredMb);
        ExperienceUtils.addPlayerExperience(player, -xp);
    }

    private void storeAll(Player player, ItemStack stack) {
        long totalXp = ExperienceUtils.getSafePlayerExperience(player);
        if (totalXp <= 0) return;

        long storedMb = getStoredFluid(stack);

        // 舍去存储内非20倍数的余量，使其为20的倍数
        long remainder = storedMb % MB_PER_XP;
        // For example, 1,005 mB becomes 1,000. The 5 mB is lost from the book when the new total
        // is written below.
        if (remainder != 0){
            storedMb -= remainder;
        }

        long freeSpace = capacity - storedMb;

        // 本次可存储的最大经验
        long maxXpCanStore = freeSpace / MB_PER_XP;

        // 实际存储经验
        long xpToStore = Math.min(totalXp, maxXpCanStore);

        // With capacity 20,000 and 1,000 stored, the free 19,000 mB takes 950 points. A player
        // with 300 points stores all 300, leaving 7,000 mB.
        if (xpToStore <= 0) return;

        setStoredFluid(stack, storedMb + (xpToStore * MB_PER_XP));
        // Points are taken from the player only after the book has been written.
        ExperienceUtils.addPlayerExperience(player, -(int) xpToStore);
    }

    private void extractOneLevel(Player player, ItemStack stack) {
        // Uses the current level, so this is the cost of reaching the next one, for example level
        // 0 to 1.
        int xp = ExperienceUtils.xpNeededForNextLevel(player.experienceLevel);
        long requiredMb = (long) xp * MB_PER_XP;

        // All or nothing: a book short of a full level gives nothing.
        if (getStoredFluid(stack) < requiredMb) return;

        removeFluid(stack, requiredMb);
        ExperienceUtils.addPlayerExperience(player, xp);
    }

    private void extractAll(Player player, ItemStack stack) {
        long storedMb = getStoredFluid(stack);
        // Under 20 mB cannot make a single point, so that leftover is cleared.
        if (storedMb < MB_PER_XP) {
            setStoredFluid(stack, 0);
            return;
        }

        // For example, 1,005 mB yields 50 points: 1,000 mB is removed and 5 mB stays in the book.
        long xp = storedMb / MB_PER_XP;

        // 取出所有整点经验
        removeFluid(stack, xp * MB_PER_XP);

        ExperienceUtils.addPlayerExperience(player, (int) xp);
    }
}
