/*
 * Declares the three menu types under the better_exp_storage namespace through a NeoForge
 * DeferredRegister, and each supplier builds its MenuType from the menu class's constructor
 * reference with the default feature flags.
 */
package cn.quamebex.better_exp_storage.screen;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * GUI 菜单类型注册
 * <p>
 * 注册所有自定义 GUI 界面（经验挂机空间、经验收集器、经验发电机）。
 */
public class ModMenuTypes {

    /**
     * Entries exist only once this register has been attached to the mod event bus, and the
     * suppliers below hold nothing usable until then.
     */
    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(Registries.MENU, "better_exp_storage");

    /** 经验挂机空间 GUI */
    public static final Supplier<MenuType<ExpHyperspaceMenu>> EXP_HYPERSPACE = MENU_TYPES.register("exp_hyperspace",
            () -> new MenuType<>(ExpHyperspaceMenu::new, FeatureFlags.DEFAULT_FLAGS));

    /** 经验收集器 GUI */
    public static final Supplier<MenuType<ExpCollectorMenu>> EXP_COLLECTOR = MENU_TYPES.register("exp_collector",
            () -> new MenuType<>(ExpCollectorMenu::new, FeatureFlags.DEFAULT_FLAGS));

    /** 经验发电机 GUI */
    public static final Supplier<MenuType<ExpGeneratorMenu>> EXP_GENERATOR = MENU_TYPES.register("exp_generator",
            () -> new MenuType<>(ExpGeneratorMenu::new, FeatureFlags.DEFAULT_FLAGS));
}
