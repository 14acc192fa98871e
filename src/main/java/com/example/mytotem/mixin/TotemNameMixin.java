/*
 * Overrides getHoverName on class_1799 at its start: matching stacks with a non-blank configured
 * totemName return that text instead, skipping the original body.
 */
package com.example.mytotem.mixin;

import com.example.mytotem.TotemConfig;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public class TotemNameMixin {

    // Shows the configured name for totem stacks when one is set.
    @Inject(method = "getHoverName", at = @At("HEAD"), cancellable = true)
    private void onGetHoverName(CallbackInfoReturnable<class_2561> cir) {
        // Casting through Object gives access to the instance this mixin is applied to.
        class_1799 self = (class_1799)(Object)this;

        if (!self.method_31574(class_1802.field_8288)) return;

        String name = TotemConfig.get().totemName;

        // Null or whitespace-only names fall through to the usual name.
        if (name == null || name.isBlank()) return;

        cir.setReturnValue(class_2561.method_43470(name));
    }
}
