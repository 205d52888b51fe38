/*
 * Serves as the base menu for the experience-storage block: it keeps the block position, the
 * player and a ContainerData array whose slot 0 is copied from the tank on the server and read on
 * the client through getFluidAmount. Button ids 0 to 2 move 1, 10 or 100 levels from the player
 * into the tank and ids 3 to 5 move them back, at 20 mB per experience point. The menu holds only
 * the player's inventory slots and turns down shift-clicks. Subclasses pass their own MenuType and
 * data count through the protected constructor and add their own slots.
 */
package cn.quamebex.better_exp_storage.screen;

import cn.quamebex.better_exp_storage.block.entity.ExpHyperspaceBlockEntity;
import cn.quamebex.better_exp_storage.fluid.ModFluids;
import cn.quamebex.better_exp_storage.util.ExperienceUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * 虚空之眼菜单 — 存放玩家经验和响应 GUI 按钮操作。
 * 物品栏仅包含玩家自己的物品，按钮操作方块实体内部经验池。
 */
public class ExpHyperspaceMenu extends AbstractContainerMenu {
    /**
     * Conversion rate: one experience point equals 20 mB of liquid experience.
     */
    private static final int MB_PER_XP = 20;

    protected BlockPos pos;
    protected Player player;
    protected ContainerData data;

    public ExpHyperspaceMenu(int containerId, Inventory inventory) {
        // BlockPos.ZERO means no block, so broadcastChanges reads no block entity for such a menu.
        this(containerId, inventory, BlockPos.ZERO, inventory.player);
    }

    public ExpHyperspaceMenu(int containerId, Inventory inventory, BlockPos blockPos) {
        this(containerId, inventory, blockPos, inventory.player);
    }

    private ExpHyperspaceMenu(int containerId, Inventory inventory, BlockPos blockPos, Player player) {
        // Only this path adds the player slots at rows 126 and 184; the protected constructors
        // leave the slot layout to the caller.
        this(containerId, inventory, blockPos, player, 3);
        this.addPlayerSlots(inventory, 126, 184);
    }

    /**
     * 使用虚空之眼 MenuType 的构造器，指定数据槽数量。
     */
    protected ExpHyperspaceMenu(int containerId, Inventory inventory, BlockPos blockPos, Player player, int dataCount) {
        super(ModMenuTypes.EXP_HYPERSPACE.get(), containerId);
        init(inventory, blockPos, player, dataCount);
    }

    /**
     * 供子类使用的构造器，指定 MenuType 和数据槽数量。
     */
    protected ExpHyperspaceMenu(MenuType<?> type, int containerId, Inventory inventory, BlockPos blockPos, Player player, int dataCount) {
        super(type, containerId);
        init(inventory, blockPos, player, dataCount);
    }

    private void init(Inventory inventory, BlockPos blockPos, Player player, int dataCount) {
        this.pos = blockPos;
        this.player = player;
        // Every data entry starts at 0 until the first sync.
        this.data = new SimpleContainerData(dataCount);

        // 注册数据槽
        this.addDataSlots(this.data);
    }

    /** 添加玩家主背包 + 快捷栏（子类可复用） */
    protected void addPlayerSlots(Inventory inventory, int firstRowY, int hotbarY) {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                // Main inventory indices 9 to 35 fill three rows and the hotbar uses indices 0 to
                // 8, on an 18-pixel grid starting at x 8.
                this.addSlot(new Slot(inventory, j + i * 9 + 9, 8 + j * 18, firstRowY + i * 18));
            }
        }
        for (int k = 0; k < 9; k++) {
            this.addSlot(new Slot(inventory, k, 8 + k * 18, hotbarY));
        }
    }

    public int getFluidAmount() {
        return this.data.get(0);
    }

    /** 同步流体数据到客户端 */
    @Override
    public void broadcastChanges() {
        if (!pos.equals(BlockPos.ZERO) && !player.level().isClientSide()) {
            BlockEntity be = player.level().getBlockEntity(pos);
            if (be instanceof ExpHyperspaceBlockEntity he) {
                data.set(0, he.getStoredFluid().getAmount());
            }
        }
        super.broadcastChanges();
    }

    /** 处理 GUI 按钮点击（只操作方块实体内部） */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Only the server changes the tank and the player's experience.
        if (player.level().isClientSide()) return false;
        BlockEntity be = player.level().getBlockEntity(pos);
        if (!(be instanceof ExpHyperspaceBlockEntity he)) return false;

        var handler = he.getFluidHandler();
        int levels;
        boolean store;

        // Ids 0 to 2 store and ids 3 to 5 extract, at 1, 10 and 100 levels; any other id is
        // refused.
        switch (id) {
            case 0 -> { levels = 1; store = true; }
            case 1 -> { levels = 10; store = true; }
            case 2 -> { levels = 100; store = true; }
            case 3 -> { levels = 1; store = false; }
            case 4 -> { levels = 10; store = false; }
            case 5 -> { levels = 100; store = false; }
            default -> { return false; }
        }

        if (store) {
            storeLevels(player, handler, levels);
        } else {
            extractLevels(player, handler, levels);
        }
        return true;
    }

    private void storeLevels(Player player,
                             IFluidHandler handler,
                             int levels) {
        // 计算罐中到 Integer.MAX_VALUE 的剩余空间（mB），检查能否容纳一个 MB_PER_XP
        var tankFluid = handler.getFluidInTank(0);
        // Free space is measured up to Integer.MAX_VALUE, not up to a capacity reported by the
        // handler.
        long freeMb = Integer.MAX_VALUE - tankFluid.getAmount();
        if (freeMb < MB_PER_XP) return;          // 剩余空间不足一点经验

        long xpCanStore = freeMb / MB_PER_XP;
        long xpToRemove = 0;
        int lvl = player.experienceLevel;
        int i = 0;

        // 逐级向下累计：加上该等级的成本后是否超出容量
        // 若当前等级已放不下，直接退出
        while (i < levels && lvl > 0 && xpToRemove < xpCanStore) {
            long need = ExperienceUtils.xpNeededForNextLevel(lvl - 1);
            // Stops before any level whose cost would overflow the free space, so only whole
            // levels are taken.
            if (xpToRemove + need > xpCanStore) break;
            xpToRemove += need;
            lvl--;
            i++;
        }

        if (xpToRemove <= 0) return;

        long mbToStore = xpToRemove * MB_PER_XP;
        var fluid = new FluidStack(ModFluids.LIQUID_EXPERIENCE.get(),
                (int) Math.min(Integer.MAX_VALUE, mbToStore));
        int filled = handler.fill(fluid,
                IFluidHandler.FluidAction.EXECUTE);

        // 实际存入的 mB 向下取整换算为经验
        int xpStored = filled / MB_PER_XP;
        if (xpStored > 0) {
            ExperienceUtils.addPlayerExperience(player, -xpStored);
        }
    }

    private void extractLevels(Player player,
                               IFluidHandler handler,
                               int levels) {
        var tankFluid = handler.getFluidInTank(0);
        if (tankFluid.isEmpty()) return;

        // Whole points available in the tank, rounding down any remainder under 20 mB.
        long availableXp = tankFluid.getAmount() / MB_PER_XP;
        long xpToGive = 0;
        int lvl = player.experienceLevel;
        // Adds the cost of each level above the player's current level, from that level upward,
        // until the tank's supply is reached.
        for (int i = 0; i < levels && xpToGive < availableXp; i++) {
            xpToGive += ExperienceUtils.xpNeededForNextLevel(lvl + i);
        }
        // If the tank is short, only its contents are given, which can be part of a level.
        if (xpToGive > availableXp) xpToGive = availableXp;
        if (xpToGive <= 0) return;

        long mbToDrain = xpToGive * MB_PER_XP;
        // The request is capped at the int range that drain accepts.
        var drained = handler.drain(
                (int) Math.min(Integer.MAX_VALUE, mbToDrain),
                IFluidHandler.FluidAction.EXECUTE);
        // Converts back from what was actually drained, so the player receives no more than left
        // the tank.
        int xpGiven = drained.getAmount() / MB_PER_XP;
        if (xpGiven > 0) {
            ExperienceUtils.addPlayerExperience(player, xpGiven);
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Shift-clicking moves nothing in this menu.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu stays open only while an ExpHyperspaceBlockEntity is still at pos.
        BlockEntity be = player.level().getBlockEntity(pos);
        return be instanceof ExpHyperspaceBlockEntity;
    }
}
