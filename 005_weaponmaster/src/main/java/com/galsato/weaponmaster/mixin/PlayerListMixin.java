/*
 * Applies a mixin to class_3324 that adds no fields, methods or injections.
 */
package com.galsato.weaponmaster.mixin;

import net.minecraft.class_3324;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_3324.class)
public class PlayerListMixin {



}
