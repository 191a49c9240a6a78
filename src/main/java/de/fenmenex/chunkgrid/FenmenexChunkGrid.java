package de.fenmenex.chunkgrid;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.protocol.DebugShape;
import com.hypixel.hytale.protocol.packets.player.ClearDebugShapes;
import com.hypixel.hytale.protocol.packets.player.DisplayDebug;
import com.hypixel.hytale.server.core.HytaleServer;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.command.system.CommandContext;
import com.hypixel.hytale.server.core.command.system.basecommands.CommandBase;
import com.hypixel.hytale.server.core.modules.entity.component.TransformComponent;
import com.hypixel.hytale.server.core.plugin.JavaPlugin;
import com.hypixel.hytale.server.core.plugin.JavaPluginInit;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.Universe;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import org.joml.Vector3d;
import org.joml.Vector3f;

/**
 * FenmenexChunkGrid - Chunk border visualization for Hytale using DebugUtils API.
 * Renders thin lines along the borders of the chunk the player is in.
 * 
 * Features:
 * - Chunk borders drawn as half-chunk segments, plus vertical corner pillars
 * - Violet color scheme with transparency
 * - Borders drawn at the player's height
 */
public class FenmenexChunkGrid extends JavaPlugin {
    
    // Chunk settings
    private static final int CHUNK_SIZE = 32;
    private static final float HALF_CHUNK = CHUNK_SIZE / 2.0f; // 16.0f
    /**
     * Centre offset of a half-chunk segment from its chunk corner.
     */
    private static final float QUARTER_CHUNK = CHUNK_SIZE / 4.0f; // 8.0f
    
    // Reference line settings
    private static final float LINE_THICKNESS = 0.1f;
    private static final float PILLAR_HEIGHT = 20.0f;  // How high vertical lines go
    private static final float DISPLAY_TIME = 2.0f;    // Must be > render interval to prevent flashing
    private static final float OPACITY = 0.6f;         // 60% opacity - semi-transparent lines
    
    // Violet color (RGB 0-1)
    private static final Vector3f COLOR = new Vector3f(0.78f, 0.36f, 1.0f);
    
    // Track which players have grid enabled
    private final Set<UUID> enabledPlayers = ConcurrentHashMap.newKeySet();
    
    // Scheduled task for rendering
    private ScheduledFuture<?> renderTask = null;

    public FenmenexChunkGrid(@Nonnull JavaPluginInit init) {
        super(init);
    }

    @Override
    protected void setup() {
        this.getCommandRegistry().registerCommand(new GridCommand(this));
    }

    @Override
    protected void start() {
        // Start the render loop
        // 500ms = 2 times per second (must be faster than DISPLAY_TIME to prevent gaps)
        renderTask = HytaleServer.SCHEDULED_EXECUTOR.scheduleAtFixedRate(() -> {
            // Skips queuing per-world tasks when no one has the grid on.
            if (enabledPlayers.isEmpty()) return;
            
            // An exception escaping a scheduleAtFixedRate task cancels every later run, so
            // everything is caught here to keep the loop alive.
            try {
                // Get all worlds and render for each
                Universe.get().getWorlds().forEach((worldName, world) -> {
                    // Entity store reads happen on the world's own thread. Each world gets its own
                    // queued pass.
                    world.execute(() -> {
                        try {
                            renderForWorld(world);
                        } catch (Exception e) {
                            // Silent - no log spam
                        }
                    });
                });
            } catch (Exception e) {
                // Silent - no log spam
            }
        }, 500, 500, TimeUnit.MILLISECONDS); // Start after 500ms, repeat every 500ms
    }

    @Override
    protected void shutdown() {
        if (renderTask != null) {
            renderTask.cancel(false);
        }
        // Clear debug shapes for all players
        for (UUID uuid : enabledPlayers) {
            try {
                PlayerRef playerRef = Universe.get().getPlayer(uuid);
                if (playerRef != null) {
                    playerRef.getPacketHandler().writeNoCache(new ClearDebugShapes());
                }
            } catch (Exception ignored) {}
        }
        // Cleared only after every enabled player has been sent a clear.
        enabledPlayers.clear();
    }

    /**
     * Render chunk borders for all enabled players in this world.
     */
    private void renderForWorld(World world) {
        Store<EntityStore> store = world.getEntityStore().getStore();
        
        for (UUID uuid : enabledPlayers) {
            // A failure for one player must not stop drawing for the rest.
            try {
                PlayerRef playerRef = Universe.get().getPlayer(uuid);
                if (playerRef == null) {
                    // ConcurrentHashMap key sets allow removal during iteration. Players who went
                    // offline drop out of the set, so /grid starts from OFF when they return.
                    enabledPlayers.remove(uuid);
                    continue;
                }
                
                Ref<EntityStore> ref = playerRef.getReference();
                // A player in another world is skipped here and drawn by that world's pass, so
                // each player is drawn once per tick.
                if (ref == null || !ref.isValid() || ref.getStore() != store) continue;
                
                TransformComponent transform = store.getComponent(ref, TransformComponent.getComponentType());
                if (transform == null) continue;
                
                Vector3d pos = transform.getPosition();
                
                // Draw chunk grid around player
                drawChunkBorders(pos, playerRef);
                
            } catch (Exception e) {
                // Silent - no log spam
            }
        }
    }

    /**
     * Draw the borders of the player's chunk at the player's height,
     * with a vertical pillar at each corner.
     */
    private void drawChunkBorders(Vector3d playerPos, PlayerRef playerRef) {
        float posX = (float) playerPos.x();
        float y = (float) playerPos.y();
        float posZ = (float) playerPos.z();
        
        // Get the chunk we're in
        int chunkX = (int) Math.floor(posX / CHUNK_SIZE);
        // Math.floor, not an int cast, keeps negative coordinates correct. For x = -5, -5 / 32 =
        // -0.16 floors to chunk -1 (spanning -32..0), where a cast would give chunk 0.
        int chunkZ = (int) Math.floor(posZ / CHUNK_SIZE);
        
        // Chunk bounds in world coordinates
        float minX = chunkX * CHUNK_SIZE;
        // Example: chunkX = -1 gives minX = -32 and maxX = 0.
        float maxX = minX + CHUNK_SIZE;
        float minZ = chunkZ * CHUNK_SIZE;
        float maxZ = minZ + CHUNK_SIZE;
        
        // Shapes live for DISPLAY_TIME (2 s) but are redrawn every 500 ms. Clearing first keeps up
        // to four overlapping copies from stacking, and drops the previous chunk's borders as soon
        // as the player crosses into a new one.
        playerRef.getPacketHandler().writeNoCache(new ClearDebugShapes());
        
        // === Edges running along X (min Z and max Z sides), two half-chunk segments each ===
        sendBox(playerRef, minX + QUARTER_CHUNK, y, minZ, HALF_CHUNK, LINE_THICKNESS, LINE_THICKNESS);
        // Together with the previous line this covers the whole 32-block edge: minX to minX + 16
        // and maxX - 16 to maxX.
        sendBox(playerRef, maxX - QUARTER_CHUNK, y, minZ, HALF_CHUNK, LINE_THICKNESS, LINE_THICKNESS);
        sendBox(playerRef, minX + QUARTER_CHUNK, y, maxZ, HALF_CHUNK, LINE_THICKNESS, LINE_THICKNESS);
        sendBox(playerRef, maxX - QUARTER_CHUNK, y, maxZ, HALF_CHUNK, LINE_THICKNESS, LINE_THICKNESS);
        
        // === Edges running along Z (min X and max X sides), two half-chunk segments each ===
        sendBox(playerRef, minX, y, minZ + QUARTER_CHUNK, LINE_THICKNESS, LINE_THICKNESS, HALF_CHUNK);
        sendBox(playerRef, minX, y, maxZ - QUARTER_CHUNK, LINE_THICKNESS, LINE_THICKNESS, HALF_CHUNK);
        sendBox(playerRef, maxX, y, minZ + QUARTER_CHUNK, LINE_THICKNESS, LINE_THICKNESS, HALF_CHUNK);
        sendBox(playerRef, maxX, y, maxZ - QUARTER_CHUNK, LINE_THICKNESS, LINE_THICKNESS, HALF_CHUNK);
        
        // === Vertical corner lines ===
        sendBox(playerRef, minX, y, minZ, LINE_THICKNESS, PILLAR_HEIGHT, LINE_THICKNESS);
        // Centred at the player's height, each pillar reaches 10 blocks below and 10 above.
        sendBox(playerRef, maxX, y, minZ, LINE_THICKNESS, PILLAR_HEIGHT, LINE_THICKNESS);
        sendBox(playerRef, minX, y, maxZ, LINE_THICKNESS, PILLAR_HEIGHT, LINE_THICKNESS);
        sendBox(playerRef, maxX, y, maxZ, LINE_THICKNESS, PILLAR_HEIGHT, LINE_THICKNESS);
    }

    /**
     * Send an oriented box debug shape to a specific player.
     */
    private void sendBox(PlayerRef playerRef, float cx, float cy, float cz, float sx, float sy, float sz) {
        // The border math treats (cx, cy, cz) as the box centre and sx, sy, sz as full lengths. A
        // 16-long segment centred at minX + 8 spans minX to minX + 16. Scale sits on the diagonal
        // and the translation in the last four entries.
        float[] matrix = new float[] {
            sx,   0f,   0f,   0f,
            0f,   sy,   0f,   0f,
            0f,   0f,   sz,   0f,
            cx,   cy,   cz,   1f
        };
        
        DisplayDebug displayDebug = new DisplayDebug(
            DebugShape.Cube,
            matrix,
            COLOR,
            DISPLAY_TIME,
            (byte) 0,
            null,
            OPACITY         // opacity (0.0-1.0)
        );
        
        playerRef.getPacketHandler().writeNoCache(displayDebug);
    }

    /**
     * /grid command - Toggle chunk grid display
     */
    public static class GridCommand extends CommandBase {
        private final FenmenexChunkGrid plugin;

        public GridCommand(FenmenexChunkGrid plugin) {
            super("grid", "Toggle chunk grid display");
            // Any player may toggle the grid.
            this.requireNoPermission();
            this.plugin = plugin;
        }

        @Override
        protected void executeSync(@Nonnull CommandContext ctx) {
            Ref<EntityStore> ref = ctx.senderAsPlayerRef();
            if (ref == null || !ref.isValid()) {
                ctx.sendMessage(Message.raw("This command can only be used by players."));
                return;
            }

            Store<EntityStore> store = ref.getStore();
            World world = store.getExternalData().getWorld();
            // Component reads have to happen on the world thread, so the toggle runs there.
            world.execute(() -> {
                PlayerRef playerRef = store.getComponent(ref, PlayerRef.getComponentType());
                if (playerRef == null) {
                    ctx.sendMessage(Message.raw("Player not found."));
                    return;
                }
                
                UUID uuid = playerRef.getUuid();
                
                // remove() returns whether the player was present, so the test and the OFF toggle
                // happen in one call.
                if (plugin.enabledPlayers.remove(uuid)) {
                    // Grid was ON, now OFF
                    playerRef.getPacketHandler().writeNoCache(new ClearDebugShapes());
                    ctx.sendMessage(Message.raw("Chunk grid OFF"));
                } else {
                    // Grid was OFF, now ON
                    plugin.enabledPlayers.add(uuid);
                    TransformComponent transform = store.getComponent(ref, TransformComponent.getComponentType());
                    if (transform != null) {
                        Vector3d pos = transform.getPosition();
                        int chunkX = (int) Math.floor(pos.x() / CHUNK_SIZE);
                        // Same floor rule as the renderer, so the reported chunk matches the drawn
                        // borders.
                        int chunkZ = (int) Math.floor(pos.z() / CHUNK_SIZE);
                        ctx.sendMessage(Message.raw("Chunk grid ON - You are in chunk " + chunkX + ":" + chunkZ));
                    } else {
                        ctx.sendMessage(Message.raw("Chunk grid ON"));
                    }
                }
            });
        }
    }
}
