/*
 * Converts between a player's total experience points and the level-and-progress pair, using a
 * three-tier cost for each level. The setters write all three player fields from a single total so
 * they stay consistent with each other. The readers can rebuild the total from level and progress
 * for cases where totalExperience may not match.
 */
package cn.quamebex.better_exp_storage.util;

import net.minecraft.world.entity.player.Player;

/**
 * 经验计算工具类
 */
public class ExperienceUtils {

    /**
     * 从指定等级升到下一级所需的经验
     */
    public static int xpNeededForNextLevel(int level) {
        // For example, level 0 needs 7, level 15 needs 37, level 16 needs 42 and level 31 needs
        // 121.
        if (level <= 15) return 2 * level + 7;
        if (level <= 30) return 5 * level - 38;
        return 9 * level - 158;
    }

    /**
     * 设置玩家的绝对经验值，负数按 0 处理，并据此重新计算等级和进度。
     */
    public static void setPlayerExperience(Player player, int amount) {
        if (amount < 0) amount = 0;
        player.totalExperience = amount;
        player.experienceLevel = xpToLevel(amount);
        player.experienceProgress = xpToProgress(amount);
    }

    /**
     * 为玩家增加经验。
     */
    public static void addPlayerExperience(Player player, int amount) {
        // The int sum wraps to a negative value if it passes Integer.MAX_VALUE, and
        // setPlayerExperience then stores 0; a negative amount removes experience.
        int targetXp = player.totalExperience + amount;
        setPlayerExperience(player, targetXp);
    }

    /**
     * 获取玩家经验总值（不依赖 totalExperience 字段）
     */
    public static int getExperienceFromLevelAndProgress(Player player) {
        int totalXp = 0;
        int level = player.experienceLevel;
        for (int i = 0; i < level; i++) {
            totalXp += xpNeededForNextLevel(i);
        }
        // The cast truncates: level 2 with progress 0.5 gives 7 + 9 + (int)(0.5 × 11) = 21.
        int remainingXpInLevel = (int)(player.experienceProgress * xpNeededForNextLevel(level));
        totalXp += remainingXpInLevel;
        return totalXp;
    }

    /**
     * 获取经验总值（取 totalExperience 和按等级与进度计算的值中较小的）
     */
    public static int getSafePlayerExperience(Player player) {
        int fromTotal = player.totalExperience;
        int fromLevel = getExperienceFromLevelAndProgress(player);
        return Math.min(fromTotal, fromLevel);
    }

    public static int xpToLevel(int totalXp) {
        int level = 0;
        int remaining = totalXp;
        // Each level's cost is subtracted while it still fits: 20 points pays 7 and then 9,
        // leaving 4, which is less than 11, so the result is level 2; a negative total stays at
        // level 0.
        while (true) {
            int needed = xpNeededForNextLevel(level);
            if (needed <= remaining) {
                remaining -= needed;
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static float xpToProgress(int totalXp) {
        int level = 0;
        int remaining = totalXp;
        while (true) {
            int needed = xpNeededForNextLevel(level);
            if (needed <= remaining) {
                remaining -= needed;
                level++;
            } else {
                break;
            }
        }
        // This repeats the walk in xpToLevel, so 20 points gives 4 / 11, about 0.36.
        return (float) remaining / xpNeededForNextLevel(level);
    }

    // ──────── 已弃用 ────────

    @Deprecated
    public static int getPlayerTotalExperience(Player player) {
        return player.totalExperience;
    }
}
