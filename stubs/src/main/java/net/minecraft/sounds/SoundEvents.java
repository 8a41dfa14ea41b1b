// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

public final class SoundEvents {
    /** the hiss of released steam (a fire being put out) */
    public static final SoundEvent f_11937_ = new SoundEvent("minecraft:block.fire.extinguish");
}
