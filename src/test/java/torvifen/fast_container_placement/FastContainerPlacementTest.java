/*
 * Runs the placetocontainer command end to end through the server's main: run feeds the given
 * lines to its standard input and captures everything it prints, and each test looks for expected
 * substrings. A line "Name: command" runs as that player and a bare line runs from the console.
 * After each line that runs, main prints every non-empty container and inventory, and the expected
 * texts match that dump.
 */
package torvifen.fast_container_placement;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.server.Main;

import org.junit.jupiter.api.Test;

/** Each test starts the server as its start does and types lines at its console. */
class FastContainerPlacementTest {
	private static String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		System.setOut(new PrintStream(printed));
		try {
			Main.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	private static void assertPrints(String printed, String... texts) {
		for (String text : texts) {
			assertTrue(printed.contains(text), printed);
		}
	}

	@Test
	void fillsEachChestInTheBoxFromThePlayerAndHisShulkerBoxes() throws Exception {
		String shulkerBox = "placetocontainer 2 0 0 2 0 0 minecraft:chest minecraft:shulker_box 1";
		// Steve is in creative mode and starts with 64 diamonds, a shulker box holding 32 and an
		// empty box. The dumps show his own runs leave his items untouched, while the console run
		// takes 40 for each of two chests from him, leaving 96 - 80 = 16 in the box. The console
		// then takes his empty box, and the last line moves both empty boxes from (2, 0, 0) into
		// (0, 0, 0).
		assertPrints(run("Steve: placetocontainer 0 0 0 2 0 0 minecraft:chest minecraft:diamond 5",
						"placetocontainer 0 0 0 1 0 0 minecraft:chest minecraft:diamond 40 Steve", "Steve: " + shulkerBox, shulkerBox + " Steve",
						"Steve: placetocontainer 0 0 0 0 0 0 minecraft:chest minecraft:shulker_box 2 2 0 0"),
				"(0, 0, 0) [5 minecraft:diamond]\n(1, 0, 0) [5 minecraft:diamond]\n(2, 0, 0) [5 minecraft:diamond]\n(3, 0, 0)",
				"Steve [64 minecraft:diamond, ", "(1, 0, 0) [45 minecraft:diamond]\n",
				"Steve [1 minecraft:shulker_box [16 minecraft:diamond], 1 minecraft:shulker_box []]",
				"Steve [1 minecraft:shulker_box [16 minecraft:diamond]]\n",
				"(0, 0, 0) [45 minecraft:diamond, 1 minecraft:shulker_box [], 1 minecraft:shulker_box []]");
	}

	@Test
	void takesFromAContainer() throws Exception {
		// The trailing 5 0 0 names a container as the source, so the chest at (5, 0, 0) gives 10
		// of its 64 and keeps 54.
		assertPrints(run("Alex: placetocontainer 0 0 0 0 0 0 minecraft:chest minecraft:diamond 10 5 0 0"),
				"(0, 0, 0) [10 minecraft:diamond]", "(5, 0, 0) [54 minecraft:diamond]");
	}

	@Test
	void takesFromAnotherPlayerAndTellsThem() throws Exception {
		assertPrints(run("Steve: placetocontainer 0 1 0 0 1 0 minecraft:barrel minecraft:diamond 3 Alex"),
				"(0, 1, 0) [3 minecraft:diamond]", "Alex [10 minecraft:diamond]",
				"[to Alex] Steve filled the containers from (x:0, y:1, z:0) to (x:0, y:1, z:0)");
	}

	@Test
	void onlyOpsTakeFromAnotherPlayer() throws Exception {
		// Alex has level 0, so the branch naming another player never parses for him and nothing
		// is filled.
		String printed = run("Alex: placetocontainer 0 1 0 0 1 0 minecraft:barrel minecraft:diamond 3 Steve");
		assertPrints(printed, "Unknown or incomplete command");
		assertFalse(printed.contains("(0, 1, 0)"), printed);
	}

	@Test
	void suggestsTheLootableContainerBlocks() throws Exception {
		assertPrints(run("Steve: placetocontainer 0 0 0 1 0 0 \t"), "[minecraft:chest, minecraft:barrel, minecraft:shulker_box]");
	}

	@Test
	void refusesMistakes() throws Exception {
		// The refusals, in order: no player at the console, Alex holds 10 of the 11, the chest at
		// (3, 0, 0) is filled with stone, and the empty shulker box at (1, 1, 0) takes no shulker
		// box.
		assertPrints(run("placetocontainer 0 0 0 0 0 0 minecraft:chest minecraft:diamond 1",
				"Alex: placetocontainer 0 0 0 0 0 0 minecraft:chest minecraft:diamond 11",
				"Steve: placetocontainer 3 0 0 3 0 0 minecraft:chest minecraft:diamond 1",
				"Steve: placetocontainer 1 1 0 1 1 0 minecraft:shulker_box minecraft:shulker_box 1"),
				"Only a player can run this command", "Not enough items",
				"The container at (x:3, y:0, z:0) is full", "The container at (x:1, y:1, z:0) is full");
	}
}
