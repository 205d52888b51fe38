/*
 * Backs the collector block's menu on top of the base experience menu, sharing three synced ints:
 * the stored fluid amount in slot 0, the redstone mode in slot 1 and the collection radius in slot
 * 2. On the server, broadcastChanges copies these from the block entity before super sends them to
 * the client, where the getters read them. Button ids 6 to 8 are handled here, and every other id
 * goes to the base store and extract handling.
 */
package cn.quamebex.better_exp_storage.screen;

import cn.quamebex.better_exp_storage.block.entity.ExpCollectorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * 经验采集器菜单 — 继承 ExpHyperspaceMenu，增加吸取半径数据同步。
 */
public class ExpCollectorMenu extends ExpHyperspaceMenu {

    // ==================== 构造器 ====================

    public ExpCollectorMenu(int containerId, Inventory inventory) {
        // BlockPos.ZERO marks a menu with no block behind it, and broadcastChanges skips reading
        // the world when it sees it.
        this(containerId, inventory, BlockPos.ZERO, inventory.player);
    }

    public ExpCollectorMenu(int containerId, Inventory inventory, BlockPos blockPos) {
        this(containerId, inventory, blockPos, inventory.player);
    }

    private ExpCollectorMenu(int containerId, Inventory inventory, BlockPos blockPos, Player player) {
        // The type-taking base constructor adds no slots, so the player inventory is placed here
        // at rows 160 and 218, lower than the base layout, to leave room for the radius row.
        super(ModMenuTypes.EXP_COLLECTOR.get(), containerId, inventory, blockPos, player, 3);

        // 经验采集器有额外的吸取半径按钮，需要调整背包位置
        addPlayerSlots(inventory, 160, 218);
    }

    // ==================== 数据 getter ====================

    /** 获取吸取半径 */
    public int getCollectionRadius() {
        // Before the first sync, slot 2 still holds 0, so the radius shows as at least 1.
        return Math.max(1, data.get(2));
    }

    /** 获取红石模式 */
    public int getRedstoneMode() {
        return data.get(1);
    }

    // ==================== 数据同步 ====================

    @Override
    public void broadcastChanges() {
        // Only the server side reads the block entity; the client gets these values through the
        // data-slot sync that super performs.
        if (!pos.equals(BlockPos.ZERO) && !player.level().isClientSide()) {
            BlockEntity be = player.level().getBlockEntity(pos);
            if (be instanceof ExpCollectorBlockEntity ce) {
                data.set(0, ce.getStoredFluid().getAmount());
                data.set(1, ce.getRedstoneMode());
                data.set(2, ce.getCollectionRadius());
            }
        }
        super.broadcastChanges();
    }

    // ==================== 按钮处理 ====================

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // The client returns false and the server applies the toggle to the block entity.
        if (id == 6) { // 红石模式切换
            if (player.level().isClientSide()) return false;
            BlockEntity be = player.level().getBlockEntity(pos);
            if (be instanceof ExpCollectorBlockEntity ce) {
                ce.toggleRedstoneMode();
            }
            return true;
        }
        if (id == 7 || id == 8) { // 半径 -1 / +1
            if (player.level().isClientSide()) return false;
            BlockEntity be = player.level().getBlockEntity(pos);
            if (be instanceof ExpCollectorBlockEntity ce) {
                int r = ce.getCollectionRadius();
                // No range is checked here: for example, radius 1 with id 7 passes 0 to
                // setCollectionRadius.
                ce.setCollectionRadius(id == 7 ? r - 1 : r + 1);
            }
            return true;
        }
        // Ids 0 to 5 (store and extract) and any unknown id fall through to the base menu.
        return super.clickMenuButton(player, id);
    }
}
