// Stand-in for Minecraft's InteractionResult: how a use of an item or block ended.
package net.minecraft.world;

public enum InteractionResult {
    /**
     * Only these four here; Minecraft's InteractionResult also has CONSUME and FAIL.
     */
    SUCCESS, SUCCESS_SERVER, PASS, TRY_WITH_EMPTY_HAND
}
