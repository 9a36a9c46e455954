/*
 * Mixin into class_2170 that, after its constructor finishes, passes the target's command
 * dispatcher and registry access to FastContainerPlacement.register to add the mod's commands.
 */
package torvifen.fast_container_placement.mixin;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_7157;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import torvifen.fast_container_placement.FastContainerPlacement;

/**
 * 初始化命令。
 */
@Mixin(class_2170.class)
public class CommandManagerMixin {

    /**
     * The target's own dispatcher field, read here through the shadow and never reassigned.
     */
    @Shadow
    @Final
    private CommandDispatcher<class_2168> field_9832;

    /**
     * Injecting at RETURN ensures the dispatcher field is already assigned when register reads it.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void init(class_2170.class_5364 environment, class_7157 commandRegistryAccess, CallbackInfo ci) {
        FastContainerPlacement.register(this.field_9832, commandRegistryAccess);
    }
}
