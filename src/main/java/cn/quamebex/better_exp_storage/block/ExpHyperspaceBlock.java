/*
 * Base block for the experience tanks: its block entity holds a fluid, and that fluid follows the
 * block into item form. Survival breaking, wrench removal and pick-block each write the stored
 * fluid into a FLUID_CONTENT component on the item. setPlacedBy fills it back into the new block
 * entity's tank. The collector and generator blocks extend this class and replace parts of these
 * paths. A HAS_EXPERIENCE boolean state is declared here and defaults to false.
 */
package cn.quamebex.better_exp_storage.block;

import cn.quamebex.better_exp_storage.block.entity.ExpHyperspaceBlockEntity;
import cn.quamebex.better_exp_storage.component.ModDataComponents;
import cn.quamebex.better_exp_storage.screen.ExpHyperspaceMenu;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.jetbrains.annotations.Nullable;

public class ExpHyperspaceBlock extends BaseEntityBlock {

	/**
	 * Inset by 0.0625 (one sixteenth of a block) on every side, so the block is not treated as a
	 * full occluding cube.
	 */
	private static final VoxelShape OCCLUSION_SHAPE = Shapes.box(
			0.0625, 0.0625, 0.0625,
			0.9375, 0.9375, 0.9375
	);

	public static final MapCodec<ExpHyperspaceBlock> CODEC = simpleCodec(ExpHyperspaceBlock::new);
	/**
	 * Added to the state definition in createBlockStateDefinition, which must happen before the
	 * constructor's setValue can use it.
	 */
	public static final BooleanProperty HAS_EXPERIENCE = BooleanProperty.create("has_experience");

	/**
	 * Either tag counts: an item in "c:tools/wrench" or in "forge:tools/wrench" passes isWrench.
	 */
	protected static final TagKey<Item> WRENCH =
			ItemTags.create(Identifier.fromNamespaceAndPath("c", "tools/wrench"));
	protected static final TagKey<Item> WRENCH_FORGE =
			ItemTags.create(Identifier.fromNamespaceAndPath("forge", "tools/wrench"));

	protected static boolean isWrench(ItemStack stack) {
		return stack.is(WRENCH) || stack.is(WRENCH_FORGE);
	}

	public ExpHyperspaceBlock(Properties properties) {
		super(properties);
		// Every fresh state of this block, and of its subclasses, starts with HAS_EXPERIENCE
		// false.
		this.registerDefaultState(this.stateDefinition.any().setValue(HAS_EXPERIENCE, false));
	}

	/**
	 * Each subclass overrides this to return its own CODEC.
	 */
	protected MapCodec<? extends BaseEntityBlock> codec() {
		return CODEC;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		builder.add(HAS_EXPERIENCE);
	}

	/**
	 * Only this class's useItemOn calls the hook, after the fluid is written and before the item
	 * is handed out; the collector and generator useItemOn overrides do not call it.
	 */
	protected void saveExtraDropData(Level level, BlockPos pos, ItemStack drop) {
		// hook for adding extra data to the wrench drop
	}

	public RenderShape getRenderShape(BlockState state) {
		return RenderShape.MODEL;
	}

	@Override
	protected VoxelShape getOcclusionShape(BlockState state) {
		// This smaller box is what occlusion uses, while the model still renders through MODEL.
		return OCCLUSION_SHAPE;
	}

	@Nullable
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new ExpHyperspaceBlockEntity(pos, state);
	}

	@Override
	public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
		BlockEntity be = level.getBlockEntity(pos);
		// This drop path runs only on the server and only for non-creative players; creative
		// breaks go straight to the base behaviour.
		if (be instanceof ExpHyperspaceBlockEntity hyperspace && !level.isClientSide() && !player.isCreative()) {
			ItemStack drop = new ItemStack(this);
			FluidStack fluid = hyperspace.getStoredFluid();
			if (!fluid.isEmpty()) {
				drop.set(ModDataComponents.FLUID_CONTENT.get(),
						SimpleFluidContent.copyOf(fluid));
			}
			// The item is always popped into the world here; unlike the wrench path, it is never
			// offered to the inventory first.
			popResource(level, pos, drop);
			level.removeBlock(pos, false);
			return state;
		}
		return super.playerWillDestroy(level, pos, state, player);
	}

	@Override
	public void setPlacedBy(Level level, BlockPos pos, BlockState state,
							@Nullable LivingEntity placer, ItemStack stack) {
		super.setPlacedBy(level, pos, state, placer, stack);
		if (!level.isClientSide()) {
			BlockEntity be = level.getBlockEntity(pos);
			if (be instanceof ExpHyperspaceBlockEntity hyperspace) {
				// Reads the component the drop paths write; it is null on an item that never
				// carried it.
				var saved = stack.get(ModDataComponents.FLUID_CONTENT.get());
				if (saved != null && !saved.isEmpty()) {
					// copy() gives fill a FluidStack, and EXECUTE performs the insert; the tank's
					// own limits decide how much is taken.
					hyperspace.getFluidHandler().fill(saved.copy(), IFluidHandler.FluidAction.EXECUTE);
				}
			}
		}
	}

	@Override
	public ItemStack getCloneItemStack(LevelReader level, BlockPos pos,
									   BlockState state, boolean includeData,
									   Player player) {
		// Pick-block copies also keep the fluid, so a copied stack places with the same contents.
		ItemStack stack = super.getCloneItemStack(level, pos, state, includeData, player);
		BlockEntity be = level.getBlockEntity(pos);
		if (be instanceof ExpHyperspaceBlockEntity hyperspace) {
			FluidStack fluid = hyperspace.getStoredFluid();
			if (!fluid.isEmpty()) {
				stack.set(ModDataComponents.FLUID_CONTENT.get(),
						SimpleFluidContent.copyOf(fluid));
			}
		}
		return stack;
	}

	/**
	 * Wrench handling: shift+right-click with wrench → drop the block as an item.
	 * Right-click without sneaking → open the hyperspace GUI.
	 */
	@Override
	protected InteractionResult useItemOn(
			ItemStack stack, BlockState state, Level level, BlockPos pos,
			Player player, InteractionHand hand, BlockHitResult hitResult) {
		BlockEntity be = level.getBlockEntity(pos);

		// The wrench branch needs all four conditions at once; on the client it is skipped and the
		// click is declined below.
		if (player.isShiftKeyDown() && isWrench(stack) && !level.isClientSide()
				&& be instanceof ExpHyperspaceBlockEntity hyperspace) {
			// Drop this block as an item
			ItemStack drop = new ItemStack(this);
			FluidStack fluid = hyperspace.getStoredFluid();
			if (!fluid.isEmpty()) {
				drop.set(ModDataComponents.FLUID_CONTENT.get(),
						SimpleFluidContent.copyOf(fluid));
			}
			// Lets a subclass add components after the fluid is written but before the item
			// leaves.
			saveExtraDropData(level, pos, drop);
			// Inventory first; if the item does not fit, it pops at the block position.
			if (!player.addItem(drop)) {
				popResource(level, pos, drop);
			}
			level.removeBlock(pos, false);
			return InteractionResult.SUCCESS_SERVER;
		}

		// Sneaking without a wrench, or any sneaking click on the client, is declined so the
		// empty-hand interaction can run.
		if (player.isShiftKeyDown()) return InteractionResult.TRY_WITH_EMPTY_HAND;

		if (!level.isClientSide()) {
			// Only the server opens the menu; the client just reports success.
			player.openMenu(new SimpleMenuProvider(
					(containerId, inv, p) -> new ExpHyperspaceMenu(containerId, inv, pos),
					Component.translatable("block.better_exp_storage.exp_hyperspace")));
		}
		return InteractionResult.SUCCESS_SERVER;
	}
}
