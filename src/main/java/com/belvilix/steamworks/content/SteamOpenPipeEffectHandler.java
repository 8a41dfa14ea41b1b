/*
 * Gives vented steam a visible and audible effect and, when the network has a single controller,
 * charges the vented amount to that controller. Registration maps both the still and the flowing
 * steam fluid to one shared handler, which receives the open pipe's area and the fluid leaving it.
 * emitBucketRelease is a separate, direct effect aimed at one face of a block.
 */
package com.belvilix.steamworks.content;

import com.belvilix.steamworks.registry.ModFluids;
import com.simibubi.create.api.effect.OpenPipeEffectHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidStack;

/** Vents steam from open pipe ends and reports the released amount to the network's controller. */
public final class SteamOpenPipeEffectHandler implements OpenPipeEffectHandler {
    public static void emitBucketRelease(ServerLevel level, BlockPos pos, Direction direction) {
        // Places the effect 0.35 blocks from the block centre toward the face. For example, an
        // east face gives x + 0.85.
        double x = pos.m_123341_() + 0.5 + direction.m_122429_() * 0.35;
        double y = pos.m_123342_() + 0.5 + direction.m_122430_() * 0.35;
        double z = pos.m_123343_() + 0.5 + direction.m_122431_() * 0.35;
        // Six particles, spread by a tenth of the direction vector, so the spread lies along the
        // face direction.
        level.m_8767_(ParticleTypes.f_123796_,
                x, y, z, 6, direction.m_122429_() * 0.1, direction.m_122430_() * 0.1,
                direction.m_122431_() * 0.1, 0.03);
        level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.45f, 0.95f);
    }

    public static void register() {
        SteamOpenPipeEffectHandler handler = new SteamOpenPipeEffectHandler();
        OpenPipeEffectHandler.REGISTRY.register(ModFluids.STEAM.get(), handler);
        OpenPipeEffectHandler.REGISTRY.register(ModFluids.FLOWING_STEAM.get(), handler);
    }

    @Override
    public void apply(Level level, AABB area, FluidStack fluid) {
        // Continues only for a server level and a non-empty stack of either steam fluid. Other
        // fluids and client calls are ignored.
        if (!(level instanceof ServerLevel serverLevel) || fluid.isEmpty()
                || !(fluid.getFluid().m_6212_(ModFluids.STEAM.get())
                || fluid.getFluid().m_6212_(ModFluids.FLOWING_STEAM.get()))) {
            return;
        }
        Vec3 center = area.m_82399_();
        BlockPos pos = BlockPos.m_274446_(center);
        // The block holding the area's centre anchors the network lookup. If no controller is
        // found there, only the effects play.
        SteamNetworkSnapshot snapshot = SteamPipeNetwork.snapshot(level, pos);
        int particles = snapshot.superheated() ? 4 : 3;
        float pitch = snapshot.superheated() ? 1.15f : 0.95f;
        // Volume grows with the amount and caps at 0.65. For example, 250 mB gives 0.45, and
        // anything from 450 mB up gives 0.65.
        float volume = Math.min(0.65f, 0.2f + fluid.getAmount() / 1000.0f);
        serverLevel.m_8767_(ParticleTypes.f_123796_,
                center.f_82479_, center.f_82480_, center.f_82481_,
                particles, 0.12, 0.12, 0.12, 0.025);
        serverLevel.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, volume, pitch);
        // The snapshot's controller is set only when exactly one controller is on the network, so
        // ambiguous networks get effects but no consumption report.
        if (snapshot.controller() != null) {
            snapshot.controller().reportSteamConsumption(fluid.getAmount());
        }
    }
}
