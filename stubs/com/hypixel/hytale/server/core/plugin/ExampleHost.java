// Stand-in for the Hytale server: an example host that loads the plug-in that manifest.json names,
// keeps one world, and drives it from typed lines (see README.md).
package com.hypixel.hytale.server.core.plugin;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.command.system.CommandContext;
import com.hypixel.hytale.server.core.command.system.basecommands.CommandBase;
import com.hypixel.hytale.server.core.modules.entity.component.TransformComponent;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.Universe;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import org.joml.Vector3d;

public class ExampleHost {
    public final Map<String, CommandBase> commands = new ConcurrentHashMap<>();
    private final World world = new World();
    public final JavaPlugin plugin;
    private final BiConsumer<String, Object> received;

    /** Loads and starts the plug-in; received gets each message and packet with the name of who receives it. */
    public ExampleHost(BiConsumer<String, Object> received) throws Exception {
        this.received = received;
        String manifest = new String(ExampleHost.class.getResourceAsStream("/manifest.json").readAllBytes(), StandardCharsets.UTF_8);
        String main = manifest.replaceAll("(?s).*\"Main\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        plugin = (JavaPlugin) Class.forName(main).getConstructor(JavaPluginInit.class).newInstance(new JavaPluginInit(commands));
        Universe.get().getWorlds().put("default", world);
        plugin.setup();
        plugin.start();
    }

    /** Runs one line, then waits for the world to run what the line handed it. */
    public void run(String line) throws InterruptedException {
        String[] word = line.trim().split("\\s+");
        Store<EntityStore> store = world.getEntityStore().getStore();
        Map<UUID, PlayerRef> players = Universe.get().getPlayers();
        switch (word[0]) {
            case "wait" -> Thread.sleep(Long.parseLong(word[1]));
            case "join" -> {
                Ref<EntityStore> ref = new Ref<>(store);
                PlayerRef player = new PlayerRef(uuid(word[1]), ref, packet -> received.accept(word[1], packet));
                store.addEntity(ref, player, new TransformComponent(position(word)));
                players.put(player.getUuid(), player);
            }
            case "move" -> store.getComponent(players.get(uuid(word[1])).getReference(), TransformComponent.class).getPosition().set(position(word));
            case "leave" -> store.removeEntity(players.remove(uuid(word[1])).getReference());
            default -> {
                PlayerRef sender = players.get(uuid(word[0]));
                commands.get(word[1].substring(1)).execute(
                        new CommandContext(sender == null ? null : sender.getReference(), message -> received.accept(word[0], message)));
            }
        }
        CompletableFuture.runAsync(() -> { }, world::execute).join();
    }

    /** Shuts the plug-in down on the world's thread, as the server does when it stops. */
    public void stop() {
        CompletableFuture.runAsync(plugin::shutdown, world::execute).join();
    }

    /** A player keeps one UUID each time they join, as an account does. */
    private static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    private static Vector3d position(String[] word) {
        return new Vector3d(Double.parseDouble(word[2]), Double.parseDouble(word[3]), Double.parseDouble(word[4]));
    }

    public static void main(String[] args) throws Exception {
        ExampleHost host = new ExampleHost((name, what) -> System.out.println(name + " <- " + what));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank()) {
                    host.run(line);
                }
            } catch (RuntimeException e) {
                System.out.println("cannot run: " + line);
            }
        }
        host.stop();
    }
}
