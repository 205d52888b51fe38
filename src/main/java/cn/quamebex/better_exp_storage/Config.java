/*
 * Builds the generator's NeoForge config spec once, in a static block, with three integer settings
 * under a "generator" section, each having a default and an allowed range.
 */
package cn.quamebex.better_exp_storage;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
	public static final ModConfigSpec SPEC;

	public static final ModConfigSpec.IntValue XP_TO_FE_RATIO;
	public static final ModConfigSpec.IntValue MAX_ENERGY;
	public static final ModConfigSpec.IntValue MAX_TRANSFER;

	static {
		ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

		builder.push("generator");
		// The minimum of 1 keeps the conversion from ever producing zero FE per XP.
		XP_TO_FE_RATIO = builder.comment("FE generated per 1 XP (20 mB) per tick")
				.defineInRange("xpToFeRatio", 512, 1, Integer.MAX_VALUE);
		MAX_ENERGY = builder.comment("Maximum FE storage of the generator")
				.defineInRange("maxEnergy", 1_000_000, 1_000, Integer.MAX_VALUE);
		MAX_TRANSFER = builder.comment("Maximum FE transfer rate per tick")
				.defineInRange("maxTransfer", 10_000, 100, Integer.MAX_VALUE);
		// Closes the "generator" section before the spec is built.
		builder.pop();

		SPEC = builder.build();
	}
}
