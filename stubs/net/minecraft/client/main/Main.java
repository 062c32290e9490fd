// Stand-in for the game itself: loads each mod found through META-INF/neoforge.mods.toml, logs one
// player in to a single-player world and plays the lines typed on standard input.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Main {
    public final Minecraft minecraft;
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = new ServerLevel(server);
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final List<ModContainer> mods = new ArrayList<>();
    public ServerPlayer player;
    private int mouseX = -1;
    private int mouseY = -1;
    private int mobCount;

    public static void main(String[] args) throws Exception {
        String name = "Player";
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--username")) name = args[i + 1];
        }
        Main game = new Main(name);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            try {
                game.run(line);
            } catch (RuntimeException e) {
                System.out.println("[Host] " + line + " failed: " + e);
            }
        }
    }

    public Main(String userName) throws Exception {
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        IEventBus modBus = BusBuilder.builder().build();
        minecraft = new Minecraft(userName);
        for (URL toml : Collections.list(Main.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            // Only mods unpacked into a directory load, because the toml's URL is turned into a
            // file path; the game also loads mod jars.
            Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
            while (modId.find()) loadMod(modId.group(1), Path.of(toml.toURI()).getParent().getParent(), modBus);
        }
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent(minecraft.options));
        modBus.post(new FMLClientSetupEvent());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        join(new ServerPlayer(level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + userName).getBytes(StandardCharsets.UTF_8)), userName));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Constructs the mod's @Mod classes (common ones first), then registers its event subscribers. */
    private void loadMod(String modId, Path root, IEventBus modBus) throws Exception {
        ModContainer container = new ModContainer(modId);
        mods.add(container);
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader()));
            }
        }
        List<Class<?>> modClasses = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)
                        && List.of(c.getAnnotation(Mod.class).dist()).contains(Dist.CLIENT))
                .sorted(Comparator.comparingInt(c -> -c.getAnnotation(Mod.class).dist().length)).toList();
        for (Class<?> modClass : modClasses) {
            Constructor<?> constructor = modClass.getConstructors()[0];
            constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                    .map(type -> type == IEventBus.class ? modBus : type == ModContainer.class ? container : Dist.CLIENT).toArray());
        }
        for (Class<?> subscriber : classes) {
            EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
            if (annotation != null && (annotation.modid().isEmpty() || annotation.modid().equals(modId))
                    && List.of(annotation.value()).contains(Dist.CLIENT)) {
                modBus.register(subscriber);
                NeoForge.EVENT_BUS.register(subscriber);
            }
        }
    }

    private void join(ServerPlayer joining) {
        player = joining;
        place(player, 0.5, 0, 0.5);
        level.addFreshEntity(player);
        server.getPlayerList().getPlayers().add(player);
        minecraft.player = new LocalPlayer(player);
    }

    private void place(Entity entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        entity.setDeltaMovement(0, 0, 0);
        // Here onGround comes only from whether the block just under the feet is solid, while the
        // game works it out from collisions; at y = 0 the check looks at block y = -1.
        entity.setOnGround(level.getBlockState(BlockPos.containing(x, y - 1.0E-6, z)).isSolid());
    }

    /** Plays one line of the host's input, as in the README. */
    public void run(String line) {
        System.out.println("> " + line);
        String[] words = line.trim().split(" +");
        Screen screen = minecraft.screen;
        switch (words[0]) {
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "key" -> {
                for (KeyMapping key : minecraft.options.keyMappings) {
                    if (words[1].length() == 1 && key.getKey() == Character.toUpperCase(words[1].charAt(0))) key.click();
                }
                tick(1);
            }
            case "jump" -> {
                minecraft.options.keyJump.setDown(true);
                tick(1);
                minecraft.options.keyJump.setDown(false);
            }
            case "click" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                MouseButtonEvent event = new MouseButtonEvent(mouseX, mouseY, 0);
                // The release is sent at once at the same point, and only if the click was handled
                // and a screen is still open; in the game, press and release are separate inputs.
                if (screen != null && screen.mouseClicked(event, false) && minecraft.screen != null) {
                    minecraft.screen.mouseReleased(event);
                }
            }
            case "scroll" -> {
                if (screen != null) screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(words[1]));
            }
            case "screen" -> {
                if (words.length > 2) {
                    mouseX = Integer.parseInt(words[1]);
                    mouseY = Integer.parseInt(words[2]);
                }
                System.out.println("[Screen] " + (screen == null ? "none" : screen.getTitle().getString()));
                if (screen == null) return;
                GuiGraphicsExtractor gui = new GuiGraphicsExtractor();
                screen.extractRenderState(gui, mouseX, mouseY, 0);
                gui.lines().forEach(drawn -> System.out.println("  " + drawn));
            }
            case "close" -> {
                if (screen != null) screen.onClose();
            }
            case "config" -> mods.forEach(mod -> mod.getCustomExtension(IConfigScreenFactory.class)
                    .ifPresent(factory -> minecraft.setScreen(factory.createScreen(mod, screen))));
            case "gamemode" -> player.setGameMode(GameType.valueOf(words[1].toUpperCase(Locale.ROOT)));
            case "tp" -> {
                place(player, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                if (words.length > 5) player.setRot(Float.parseFloat(words[4]), Float.parseFloat(words[5]));
            }
            case "summon" -> {
                Mob mob = new Mob(level, ++mobCount);
                place(mob, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                level.addFreshEntity(mob);
                System.out.println("[Host] summoned " + mob.getName().getString() + " at " + mob.position());
            }
            case "setblock" -> level.setBlockAndUpdate(new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                    Integer.parseInt(words[3])), new BlockState(words[4]));
            case "damage" -> player.hurt(new DamageSource(new DamageType(words[2]), null), Float.parseFloat(words[1]));
            case "respawn" -> respawn();
            case "relog" -> {
                minecraft.setScreen(null);
                // The same player entity logs in again, whereas a reconnect in the game makes a
                // new ServerPlayer.
                NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
            }
            case "info" -> level.getEntities().forEach(this::info);
            case "suggest" -> {
                String typed = line.substring(line.indexOf("suggest") + 8).replaceFirst("^/", "");
                for (Suggestion suggestion : commands.getCompletionSuggestions(typed, new CommandSourceStack(player))) {
                    System.out.println("  " + suggestion.text()
                            + (suggestion.tooltip() == null ? "" : " - " + suggestion.tooltip().getString()));
                }
            }
            default -> {
                if (line.startsWith("/")) command(line.substring(1));
                else System.out.println("[Host] unknown line: " + line);
            }
        }
    }

    /** Runs a chat command; errors are reported the way the game reports them. */
    private void command(String command) {
        try {
            commands.execute(command, new CommandSourceStack(player));
        } catch (CommandSyntaxException e) {
            System.out.println("[Command failed] " + e.getMessage() + ": /" + command);
        } catch (RuntimeException e) {
            System.out.println("[Command failed] An unexpected error occurred trying to execute that command: " + e);
        }
    }

    /** The server part pauses while a pause screen is open; the client tick always runs. */
    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            if (minecraft.screen == null || !minecraft.screen.isPauseScreen()) {
                player.setJumping(minecraft.options.keyJump.isDown());
                level.tick();
            }
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
    }

    /** A new player entity with the same UUID; the "PlayerPersisted" data is carried over. */
    private void respawn() {
        ServerPlayer old = player;
        level.getEntities().remove(old);
        server.getPlayerList().getPlayers().remove(old);
        join(new ServerPlayer(level, old.getUUID(), old.getName().getString()));
        player.getPersistentData().put("PlayerPersisted", old.getPersistentData().getCompoundOrEmpty("PlayerPersisted"));
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player));
    }

    private void info(Entity entity) {
        if (!(entity instanceof LivingEntity living)) return;
        System.out.printf("[Info] %s at %s motion %s onGround=%s health=%.1f%s%n", living.getName().getString(),
                living.position(), living.getDeltaMovement(), living.onGround(), living.getHealth(),
                living instanceof ServerPlayer p ? " gamemode=" + p.gameMode().name().toLowerCase(Locale.ROOT)
                        + " fallFlying=" + p.isFallFlying() : "");
        living.getActiveEffects().forEach((effect, instance) -> System.out.printf("  effect %s \"%s\" %d ticks, amplifier %d%n",
                effect.getRegisteredName(), Component.translatable("effect." + effect.getRegisteredName().replace(':', '.')).getString(),
                instance.getDuration(), instance.getAmplifier()));
        for (var attribute : living.getAttributes().entrySet()) {
            Attribute type = attribute.getKey();
            AttributeInstance value = attribute.getValue();
            if (value.getBaseValue() != type.defaultValue()) System.out.println("  attribute " + type.name() + " = " + value.getBaseValue());
        }
        if (entity instanceof ServerPlayer) System.out.println("  data " + entity.getPersistentData());
    }
}
