// Stand-in for Create's FluidTankBlockEntity: a cell of a width x width x height tank whose
// controller, the lowest corner, holds the fluid and the boiler. Forming the multiblock is Create's
// connectivity code, which is not rebuilt: joinTank sets it.
package com.simibubi.create.content.fluids.tank;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.content.decoration.steamWhistle.WhistleBlockEntity;
import com.simibubi.create.content.kinetics.steamEngine.SteamEngineBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.utility.CreateLang;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;

public class FluidTankBlockEntity extends SmartBlockEntity implements IHaveGoggleInformation {
    /**
     * Create takes the per-cell capacity from its server config; this stub fixes it at 8000 mB per
     * cell.
     */
    private static final int CAPACITY_PER_CELL = 8000;

    public BoilerData boiler = new BoilerData();
    private final FluidTank tankInventory = new FluidTank(CAPACITY_PER_CELL) {
        @Override
        protected void onContentsChanged() {
            m_6596_();
        }
    };
    private BlockPos controller;
    private int width = 1;
    private int height = 1;

    public FluidTankBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        controller = f_58858_;
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }

    /** Makes this cell part of the tank whose controller (lowest corner) is given. */
    public void joinTank(BlockPos controller, int width, int height) {
        this.controller = controller.immutable();
        this.width = width;
        this.height = height;
        tankInventory.setCapacity(width * width * height * CAPACITY_PER_CELL);
    }

    public boolean isController() {
        return controller.equals(f_58858_);
    }

    public FluidTankBlockEntity getControllerBE() {
        if (isController())
            return this;
        return f_58857_ != null && f_58857_.m_7702_(controller) instanceof FluidTankBlockEntity tank ? tank : null;
    }

    public FluidTank getTankInventory() {
        return tankInventory;
    }

    public int getTotalTankSize() {
        return width * width * height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void tick() {
        super.tick();
        if (f_58857_ == null || !isController())
            return;
        Set<BlockEntity> engines = new HashSet<>();
        Set<BlockEntity> whistles = new HashSet<>();
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
                for (int z = 0; z < width; z++)
                    for (Direction direction : Direction.values()) {
                        BlockEntity beside = f_58857_.m_7702_(f_58858_.m_7918_(x, y, z).m_121945_(direction));
                        if (beside instanceof SteamEngineBlockEntity)
                            engines.add(beside);
                        if (beside instanceof WhistleBlockEntity)
                            whistles.add(beside);
                    }
        boiler.attachedEngines = engines.size();
        boiler.attachedWhistles = whistles.size();
        boiler.tick(this);
    }

    private boolean boilerAttached() {
        return boiler.attachedEngines > 0 || boiler.attachedWhistles > 0;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        FluidTankBlockEntity tank = getControllerBE();
        if (capability == ForgeCapabilities.FLUID_HANDLER && tank != null) {
            IFluidHandler handler = tank.boilerAttached() ? tank.boiler.createHandler() : tank.tankInventory;
            return LazyOptional.of(() -> handler).cast();
        }
        return super.getCapability(capability, side);
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        FluidTankBlockEntity tank = getControllerBE();
        if (tank == null)
            return false;
        if (tank.boilerAttached())
            return tank.boiler.addToGoggleTooltip(tooltip, isPlayerSneaking, tank.getTotalTankSize());
        CreateLang.builder().text("Fluid Tank").forGoggles(tooltip);
        tooltip.add(Component.m_237113_(tank.tankInventory.getFluid() + " / " + tank.tankInventory.getCapacity() + " mB"));
        return true;
    }

    @Override
    protected void write(CompoundTag tag, boolean clientPacket) {
        super.write(tag, clientPacket);
        tag.m_128405_("ControllerX", controller.m_123341_());
        tag.m_128405_("ControllerY", controller.m_123342_());
        tag.m_128405_("ControllerZ", controller.m_123343_());
        tag.m_128405_("Width", width);
        tag.m_128405_("Height", height);
        if (isController()) {
            tag.m_128365_("TankContent", tankInventory.writeToNBT(new CompoundTag()));
            tag.m_128365_("Boiler", boiler.write());
        }
    }

    @Override
    protected void read(CompoundTag tag, boolean clientPacket) {
        super.read(tag, clientPacket);
        joinTank(new BlockPos(tag.m_128451_("ControllerX"), tag.m_128451_("ControllerY"), tag.m_128451_("ControllerZ")),
                tag.m_128451_("Width"), tag.m_128451_("Height"));
        if (isController()) {
            tankInventory.readFromNBT(tag.m_128469_("TankContent"));
            boiler.read(tag.m_128469_("Boiler"), getTotalTankSize());
        }
    }
}
