/*
 * Tests the chunk grid plug-in end to end through the example host, which loads it from
 * manifest.json and drives it with typed lines. Each test gets a fresh host whose callback appends
 * every message and packet, as "NAME <- what", to the shared received list. Lines go through run,
 * and cubes polls that list until one full render of 12 cubes appears. Coordinates map to 32-block
 * chunks: x -40 and z -10 give chunk -2:-1.
 */
package de.fenmenex.chunkgrid;

import static org.junit.jupiter.api.Assertions.*;

import com.hypixel.hytale.server.core.plugin.ExampleHost;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The plug-in as the example host loads and drives it; received holds "NAME <- what NAME received". */
class FenmenexChunkGridTest {
    /**
     * Copy-on-write because the host's scheduler thread appends while the test thread reads and
     * clears.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final ExampleHost host = new ExampleHost((name, what) -> received.add(name + " <- " + what));

    /**
     * Declares Exception because the host field's initializer can throw it.
     */
    FenmenexChunkGridTest() throws Exception {
    }

    @AfterEach
    void stop() {
        // Shuts the plug-in down after every test so that no render task keeps sending to a later
        // test's list.
        host.stop();
    }

    private void run(String... lines) throws Exception {
        for (String line : lines) {
            host.run(line);
        }
    }

    /** Waits, at most 5 s, for a ClearDebugShapes and 12 cubes after it; gives each cube as "size at centre". */
    private List<String> cubes(String name) throws Exception {
        for (int tries = 0; tries < 50; tries++, Thread.sleep(100)) {
            List<String> mine = received.stream().filter(line -> line.startsWith(name)).toList();
            int clear = mine.lastIndexOf(name + " <- ClearDebugShapes[]");
            // Exactly 13 lines of this player from the last clear on means one whole render has
            // arrived; a partial one keeps the loop waiting.
            if (clear >= 0 && mine.size() - clear == 13) {
                return mine.subList(clear + 1, clear + 13).stream().map(line -> {
                    String[] m = line.replaceAll(".*\\[(.*)].*", "$1").split(", ");
                    // Of the 16 matrix entries, 0, 5 and 10 on the diagonal give the size and 12
                    // to 14 the centre.
                    return m[0] + " " + m[5] + " " + m[10] + " at " + m[12] + " " + m[13] + " " + m[14];
                }).toList();
            }
        }
        return fail(name + " got no cubes: " + received);
    }

    @Test
    void loadsTheMainOfManifestAndRegistersGrid() {
        assertInstanceOf(FenmenexChunkGrid.class, host.plugin);
        assertInstanceOf(FenmenexChunkGrid.GridCommand.class, host.commands.get("grid"));
    }

    @Test
    void gridTogglesForThePlayerWhoTypesIt() throws Exception {
        run("console /grid", "join Ann -40 64 -10", "Ann /grid", "Ann /grid");
        // Only the first two lines are checked because render packets follow the ON message.
        assertEquals(List.of("console <- This command can only be used by players.", "Ann <- Chunk grid ON - You are in chunk -2:-1"), received.subList(0, 2));
        assertEquals(List.of("Ann <- ClearDebugShapes[]", "Ann <- Chunk grid OFF"), received.subList(received.size() - 2, received.size()));
    }

    @Test
    void rendersTheChunkOfEachEnabledPlayerAndDropsWhoLeft() throws Exception {
        run("join Ann 40 64 -10", "join Bob 1 2 3", "Ann /grid");
        // Ann at 40, -10 is in chunk 1:-1, which spans x 32..64 and z -32..0. Each edge is two
        // 16-long cubes, centred at 40 and 56 or -24 and -8, plus four 20-high corner posts, all
        // at her y of 64.
        assertEquals(List.of("16.0 0.1 0.1 at 40.0 64.0 -32.0", "16.0 0.1 0.1 at 56.0 64.0 -32.0", "16.0 0.1 0.1 at 40.0 64.0 0.0",
                "16.0 0.1 0.1 at 56.0 64.0 0.0", "0.1 0.1 16.0 at 32.0 64.0 -24.0", "0.1 0.1 16.0 at 32.0 64.0 -8.0",
                "0.1 0.1 16.0 at 64.0 64.0 -24.0", "0.1 0.1 16.0 at 64.0 64.0 -8.0", "0.1 20.0 0.1 at 32.0 64.0 -32.0",
                "0.1 20.0 0.1 at 64.0 64.0 -32.0", "0.1 20.0 0.1 at 32.0 64.0 0.0", "0.1 20.0 0.1 at 64.0 64.0 0.0"), cubes("Ann"));
        // Index 0 is the ON message, 1 the clear and 2 the first cube.
        assertTrue(received.get(2).endsWith("color 0.78 0.36 1.0 time 2.0 opacity 0.6"));
        assertFalse(received.stream().anyMatch(line -> line.startsWith("Bob")));

        run("move Ann -5 70 100");
        received.clear();
        // -5, 100 falls in chunk -1:3, whose corner is -32, 96; clearing the list first makes
        // cubes wait for a render made after the move.
        assertTrue(cubes("Ann").contains("0.1 20.0 0.1 at -32.0 70.0 96.0"));

        run("Bob /grid", "leave Ann");
        received.clear();
        cubes("Bob");
        run("join Ann 1 2 3", "Ann /grid");
        // ON rather than OFF shows that leaving removed Ann from the enabled players.
        assertTrue(received.contains("Ann <- Chunk grid ON - You are in chunk 0:0"));
    }

    @Test
    void shutdownClearsEnabledPlayersAndStopsRendering() throws Exception {
        run("join Ann 1 2 3", "Ann /grid");
        host.stop();
        assertEquals("Ann <- ClearDebugShapes[]", received.get(received.size() - 1));
        int sent = received.size();
        Thread.sleep(700);
        // No line arrives within 700 ms of shutdown, so the repeating render has stopped.
        assertEquals(sent, received.size());
    }
}
