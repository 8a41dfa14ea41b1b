// Stand-in for the game server and its player: loads the mod as Forge would, then runs one typed
// command a line from standard input, as the player's actions would reach the game.
package standin;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.api.effect.OpenPipeEffectHandler;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.api.registry.CreateRegistries;
import com.simibubi.create.content.fluids.FluidPropagator;
import com.simibubi.create.content.fluids.FluidTransportBehaviour;
import com.simibubi.create.content.fluids.PipeConnection;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.content.redstone.displayLink.DisplayLinkContext;
import com.simibubi.create.content.redstone.displayLink.target.DisplayTargetStats;
import com.simibubi.create.content.redstone.thresholdSwitch.ThresholdSwitchObservable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class StandInServer {
    public static final String MOD_CLASS = "com.belvilix.steamworks.Steamworks";
    private static String loadedMod;

    private final ServerLevel level = new ServerLevel();
    private final Player player = new Player(level, new BlockPos(0, 64, 0));

    public static void main(String[] args) throws IOException {
        System.out.println(loadMod());
        StandInServer server = new StandInServer();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null && !line.trim().equals("quit"); line = input.readLine()) {
            if (line.isBlank() || line.trim().startsWith("#"))
                continue;
            System.out.println("> " + line.trim());
            server.run(line.trim());
        }
    }

    /** Loads the mod once, as Forge would: registries, the @Mod class, registry events, setup. */
    public static synchronized String loadMod() {
        if (loadedMod != null)
            return loadedMod;
        registerGameContent();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        String modId;
        try {
            Class<?> modClass = Class.forName(MOD_CLASS);
            modId = modClass.getAnnotation(Mod.class).value();
            modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the mod class " + MOD_CLASS, e);
        }
        // Only these six registries get a RegisterEvent, in this fixed order, while Forge fires
        // one for every registry, mods' own included.
        for (ForgeRegistry<?> registry : List.of(ForgeRegistries.FLUID_TYPES, ForgeRegistries.FLUIDS, ForgeRegistries.BLOCKS,
                ForgeRegistries.ITEMS, ForgeRegistries.BLOCK_ENTITY_TYPES, CreateRegistries.DISPLAY_SOURCE))
            modBus.post(new RegisterEvent(registry));
        // The client setup event is posted although this stands in for a server, which in Forge
        // gets the dedicated server setup event instead; both run on this thread, with their
        // queued work right after.
        for (ParallelDispatchEvent setup : List.of(new FMLCommonSetupEvent(), new FMLClientSetupEvent())) {
            modBus.post(setup);
            setup.runQueuedWork();
        }
        loadedMod = String.format("loaded mod %s: %d blocks, %d items, %d block entity types", modId,
                countOf(ForgeRegistries.BLOCKS, modId), countOf(ForgeRegistries.ITEMS, modId),
                countOf(ForgeRegistries.BLOCK_ENTITY_TYPES, modId));
        return loadedMod;
    }

    private static <T> long countOf(ForgeRegistry<T> registry, String namespace) {
        return registry.getValues().stream().filter(value -> registry.getKey(value).namespace().equals(namespace)).count();
    }

    /** The vanilla and Create content the mod and this server use. */
    private static void registerGameContent() {
        ForgeRegistries.FLUID_TYPES.register(new ResourceLocation("forge:empty"), Fluids.EMPTY.getFluidType());
        ForgeRegistries.FLUID_TYPES.register(new ResourceLocation("forge:water"), Fluids.f_76193_.getFluidType());
        ForgeRegistries.FLUIDS.register(new ResourceLocation("minecraft:empty"), Fluids.EMPTY);
        ForgeRegistries.FLUIDS.register(new ResourceLocation("minecraft:water"), Fluids.f_76193_);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft:air"), Blocks.AIR);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft:redstone_block"), Blocks.REDSTONE_BLOCK);
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft:bucket"), Items.f_42446_);
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft:redstone_block"), new BlockItem(Blocks.REDSTONE_BLOCK, new Item.Properties()));
        for (AllBlocks.Entry<? extends Block> entry : AllBlocks.ALL) {
            ForgeRegistries.BLOCKS.register(entry.getId(), entry.get());
            ForgeRegistries.ITEMS.register(entry.getId(), new BlockItem(entry.get(), new Item.Properties()));
        }
    }

    public ServerLevel level() {
        return level;
    }

    public Player player() {
        return player;
    }

    /** Runs one command; a line it cannot run prints why. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "setblock" -> setBlock(pos(words, 1), words);
                case "tank" -> tank(pos(words, 1), Integer.parseInt(words[4]), Integer.parseInt(words[5]));
                case "give" -> give(words);
                case "use" -> use(pos(words, 1), direction(words[4]));
                case "useitem" -> useItem(hand(words, 1));
                case "face" -> player.setFacing(direction(words[1]));
                case "creative" -> player.m_150110_().f_35937_ = words[1].equals("on");
                case "fill" -> fill(pos(words, 1), fluid(words[4]), Integer.parseInt(words[5]), words.length > 6 ? direction(words[6]) : null);
                case "flow" -> flow(pos(words, 1), direction(words[4]), words[5].equals("on"));
                case "vent" -> vent(pos(words, 1), fluid(words[4]), Integer.parseInt(words[5]));
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "look" -> look(pos(words, 1));
                case "display" -> display(pos(words, 1));
                case "threshold" -> threshold(pos(words, 1));
                case "info" -> info(pos(words, 1));
                case "reload" -> reload(pos(words, 1));
                case "break" -> breakBlock(pos(words, 1));
                default -> System.out.println("unknown command: " + words[0]);
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            System.out.println("cannot read that: " + line);
        } catch (IllegalArgumentException e) {
            System.out.println(e.getMessage());
        }
    }

    private static BlockPos pos(String[] words, int from) {
        return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private static Direction direction(String name) {
        for (Direction direction : Direction.values())
            if (direction.name().equalsIgnoreCase(name))
                return direction;
        throw new IllegalArgumentException("unknown side: " + name);
    }

    private static InteractionHand hand(String[] words, int at) {
        return words.length > at && words[at].equals("offhand") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
    }

    private static <T> T lookUp(ForgeRegistry<T> registry, String id, String what) {
        T value = registry.getValue(new ResourceLocation(id));
        if (value == null)
            throw new IllegalArgumentException("unknown " + what + ": " + id);
        return value;
    }

    private static Fluid fluid(String id) {
        return lookUp(ForgeRegistries.FLUIDS, id, "fluid");
    }

    private BlockEntity blockEntity(BlockPos pos) {
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity == null)
            throw new IllegalArgumentException("no block entity at " + pos);
        return blockEntity;
    }

    private void setBlock(BlockPos pos, String[] words) {
        BlockState state = lookUp(ForgeRegistries.BLOCKS, words[4], "block").m_49966_();
        for (int i = 5; i < words.length; i++)
            state = withValue(state, words[i]);
        System.out.println(level.m_7731_(pos, state, 3) ? "set " + pos + " to " + state : "nothing changed");
    }

    private static <T> BlockState withValue(BlockState state, String assignment) {
        String[] parts = assignment.split("=", 2);
        for (Property<?> property : state.m_60734_().getStateDefinition().getProperties()) {
            if (property.getName().equals(parts[0]) && parts.length == 2) {
                @SuppressWarnings("unchecked")
                Property<T> typed = (Property<T>) property;
                T value = typed.parse(parts[1]);
                if (value == null)
                    throw new IllegalArgumentException("bad value for " + parts[0] + ": " + parts[1]);
                return state.m_61124_(typed, value);
            }
        }
        throw new IllegalArgumentException("unknown property: " + assignment);
    }

    /** Places Create fluid tank cells and joins them into one tank, as Create's connectivity code would. */
    private void tank(BlockPos controller, int width, int height) {
        // Any width is built here, while Create caps a tank's width at three blocks.
        if (width < 1 || height < 1)
            throw new IllegalArgumentException("a tank is at least 1 x 1");
        List<BlockPos> cells = new ArrayList<>();
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
                for (int z = 0; z < width; z++)
                    cells.add(controller.m_7918_(x, y, z));
        cells.forEach(cell -> level.m_7731_(cell, AllBlocks.FLUID_TANK.get().m_49966_(), 3));
        cells.forEach(cell -> ((FluidTankBlockEntity) level.m_7702_(cell)).joinTank(controller, width, height));
        System.out.println("tank " + width + "x" + width + "x" + height + " at " + controller + ": "
                + ((FluidTankBlockEntity) level.m_7702_(controller)).getTankInventory().getCapacity() + " mB");
    }

    private void give(String[] words) {
        Item item = lookUp(ForgeRegistries.ITEMS, words[1], "item");
        int count = words.length > 2 && !words[2].equals("offhand") ? Integer.parseInt(words[2]) : 1;
        InteractionHand hand = hand(words, words.length - 1);
        player.m_21008_(hand, new ItemStack(item, count));
        System.out.println("holding " + player.getItemInHand(hand) + (hand == InteractionHand.OFF_HAND ? " in the off hand" : ""));
    }

    /** A right click on a block: Forge's event, then the block's use, then a block item's placement. */
    private void use(BlockPos pos, Direction side) {
        // Only the main hand is tried, while the game also tries the off hand when the main hand's
        // click does nothing.
        InteractionHand hand = InteractionHand.MAIN_HAND;
        ItemStack stack = player.getItemInHand(hand);
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos, side);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            System.out.println("right click: " + event.getCancellationResult().name().toLowerCase(Locale.ROOT));
            return;
        }
        BlockState clicked = level.m_8055_(pos);
        InteractionResult result = clicked.m_60734_().m_6227_(clicked, level, pos, player, hand, new BlockHitResult(pos, side));
        if (result.consumesAction())
            return;
        if (!(stack.getItem() instanceof BlockItem item)) {
            System.out.println("nothing happens");
            return;
        }
        BlockPos placePos = clicked.m_247087_() ? pos : pos.m_121945_(side);
        // Placement here skips vanilla BlockItem's checks that the block can survive at that spot
        // and is not blocked by entities.
        BlockState placed = level.m_8055_(placePos).m_247087_() ? item.getBlock().m_5573_(new BlockPlaceContext(player, placePos, side)) : null;
        if (placed == null) {
            System.out.println("cannot place there");
            return;
        }
        level.m_7731_(placePos, placed, 3);
        item.getBlock().m_6402_(level, placePos, placed, player, stack);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, placePos));
        if (!player.m_150110_().f_35937_)
            stack.m_41774_(1);
        System.out.println("placed " + placed + " at " + placePos);
    }

    private void useItem(InteractionHand hand) {
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, hand);
        System.out.println(MinecraftForge.EVENT_BUS.post(event)
                ? "right click: " + event.getCancellationResult().name().toLowerCase(Locale.ROOT) : "nothing happens");
        System.out.println("holding " + player.getItemInHand(hand));
    }

    /** Pours fluid into a block's fluid handler from that side, as a pipe end would. */
    private void fill(BlockPos pos, Fluid fluid, int amount, Direction side) {
        IFluidHandler handler = blockEntity(pos).getCapability(ForgeCapabilities.FLUID_HANDLER, side).resolve()
                .orElseThrow(() -> new IllegalArgumentException("no fluid handler at " + pos + (side == null ? "" : " on " + side)));
        System.out.println("accepted " + handler.fill(new FluidStack(fluid, amount), IFluidHandler.FluidAction.EXECUTE) + " mB");
    }

    /** Sets a pipe connection's pressure and flow, as a pump would. */
    private void flow(BlockPos pos, Direction side, boolean on) {
        FluidTransportBehaviour pipe = FluidPropagator.getPipe(level, pos);
        PipeConnection connection = pipe == null ? null : pipe.getConnection(side);
        if (connection == null)
            throw new IllegalArgumentException("no pipe connection at " + pos + " on " + side);
        connection.setPressureAndFlow(on ? 1 : 0, on);
        System.out.println("flow " + (on ? "on" : "off") + " at " + pos + " " + side.name().toLowerCase(Locale.ROOT));
    }

    /** An open pipe end at pos pours the fluid out. */
    private void vent(BlockPos pos, Fluid fluid, int amount) {
        OpenPipeEffectHandler handler = OpenPipeEffectHandler.REGISTRY.get(fluid);
        if (handler == null)
            System.out.println("the fluid spills");
        else
            handler.apply(level, new AABB(pos), new FluidStack(fluid, amount));
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++)
            level.tick();
        System.out.println("game time " + level.m_46467_());
    }

    private void look(BlockPos pos) {
        List<Component> tooltip = new ArrayList<>();
        if (!(level.m_7702_(pos) instanceof IHaveGoggleInformation goggles) || !goggles.addToGoggleTooltip(tooltip, false))
            System.out.println("the goggles show nothing");
        tooltip.forEach(line -> System.out.println("  | " + line.getString()));
    }

    private void display(BlockPos pos) {
        BlockEntity source = blockEntity(pos);
        List<DisplaySource> sources = DisplaySource.BY_BLOCK_ENTITY.get(source.getType());
        if (sources == null)
            throw new IllegalArgumentException("no display source at " + pos);
        for (DisplaySource displaySource : sources)
            displaySource.provideText(new DisplayLinkContext(level, source), new DisplayTargetStats(4, 32))
                    .forEach(line -> System.out.println("  [display] " + line.getString()));
    }

    private void threshold(BlockPos pos) {
        if (!(blockEntity(pos) instanceof ThresholdSwitchObservable observable))
            throw new IllegalArgumentException("a threshold switch cannot read " + pos);
        int value = observable.getCurrentValue();
        System.out.println("threshold value " + value + " in " + observable.getMinValue() + ".." + observable.getMaxValue()
                + ": " + observable.format(value).getString());
    }

    private void info(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        System.out.println(state + ", light " + state.getLightEmission());
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity != null)
            System.out.println("  data " + blockEntity.m_187482_());
        System.out.println("  holding " + player.getItemInHand(InteractionHand.MAIN_HAND) + ", off hand "
                + player.getItemInHand(InteractionHand.OFF_HAND));
    }

    /** Saves the block entity and loads it into a new one, as a chunk reload would. */
    private void reload(BlockPos pos) {
        CompoundTag saved = blockEntity(pos).m_187482_();
        BlockState state = level.m_8055_(pos);
        BlockEntity fresh = ((EntityBlock) state.m_60734_()).m_142194_(pos, state);
        level.setBlockEntity(fresh);
        fresh.m_142466_(saved);
        System.out.println("reloaded " + pos + ": " + saved);
    }

    private void breakBlock(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_247087_())
            throw new IllegalArgumentException("nothing to break at " + pos);
        // Breaking here only sets air: nothing drops and no tool or player is involved, unlike a
        // player's break in the game.
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos)))
            System.out.println("the block holds");
        else if (level.m_7731_(pos, Blocks.AIR.m_49966_(), 3))
            System.out.println("broke " + state);
    }
}
