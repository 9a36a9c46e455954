/*
 * Registers a "placetocontainer" command with three variants that differ only in whose inventory
 * supplies the items: the command source's own (via method_44023()), the container at "blockpos",
 * or a named "player". Each handler copies the chosen inventory slot by slot into a list and calls
 * executes. executes totals the requested item across that list and inside shulker-box stacks,
 * then walks every block between pos1 and pos2 and calls incrementCountInHasInventoryBlock for
 * each class_2621 block entity. That method fills the container, deducts the items from the shared
 * list and writes the whole list back to posOrPlayer. Because the same list object is passed to
 * every position, each container deducts from what earlier positions left.
 */
package torvifen.fast_container_placement;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.ArgumentTypeRegistry;
import net.fabricmc.fabric.api.tag.convention.v2.ConventionalItemTags;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2262;
import net.minecraft.class_2287;
import net.minecraft.class_2290;
import net.minecraft.class_2319;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2621;
import net.minecraft.class_2627;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.minecraft.class_7923;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import org.jetbrains.annotations.NotNull;

public class FastContainerPlacement implements ModInitializer {

	/**
	 * Used as the namespace of the identifier that onInitialize registers for the custom argument
	 * type.
	 */
	public static final String MOD_ID = "fast-container-placement";

	/**
	 * The two dispatcher.register calls use the same "placetocontainer" literal. Brigadier merges
	 * a literal with an existing node of the same name, so the "player" branch ends up beside the
	 * other two executors under "count".
	 */
	public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess) {
		dispatcher.register(
				class_2170.method_9247("placetocontainer")
						.then(class_2170.method_9244("pos1", class_2262.method_9698())
								.then(class_2170.method_9244("pos2", class_2262.method_9698())
										.then(class_2170.method_9244("placement", LootableContainerBlockStateArgumentType.lootableContainerBlockState())
												.then(class_2170.method_9244("item", class_2287.method_9776(registryAccess))
														.then(class_2170.method_9244("count", IntegerArgumentType.integer())
																.executes(context -> {
																	// This variant needs method_44023() to be non-null,
																	// because it reads that object's method_31548()
																	// inventory. Otherwise it throws the
																	// "throw.not_player" translatable error.
																	if (context.getSource().method_44023() != null) {
																		class_2338 pos1 = class_2262.method_48299(context, "pos1");
																		class_2338 pos2 = class_2262.method_48299(context, "pos2");
																		class_2248 block = LootableContainerBlockStateArgumentType.getLootableContainerBlockState(context, "placement").method_26204();
																		class_2290 item = class_2287.method_9777(context, "item");
																		int count = IntegerArgumentType.getInteger(context, "count");
																		class_2168 source = context.getSource();
																		// The list is sized to method_5439() and kept in
																		// slot order, so the write-back in
																		// incrementCountInHasInventoryBlock can use the same
																		// indices.
																		List<class_1799> inventory = new ArrayList<>();
																		for (int i = 0; i < source.method_44023().method_31548().method_5439(); ++i) {
																			inventory.add(source.method_44023().method_31548().method_5438(i));
																		}
																		executes(count, context, item, pos1, pos2, block, inventory, source.method_44023());
																	} else {
																		throw new SimpleCommandExceptionType(class_2561.method_43471("throw.not_player")).create();
																	}
																	return 1;
																})
																.then(class_2170.method_9244("blockpos", class_2262.method_9698())
																		.executes(context -> {
																			class_2338 pos1 = class_2262.method_48299(context, "pos1");
																			class_2338 pos2 = class_2262.method_48299(context, "pos2");
																			class_2248 block = LootableContainerBlockStateArgumentType.getLootableContainerBlockState(context, "placement").method_26204();
																			class_2338 blockPos = class_2262.method_48299(context, "blockpos");
																			class_2290 item = class_2287.method_9777(context, "item");
																			int count = IntegerArgumentType.getInteger(context, "count");
																			class_2168 source = context.getSource();
																			List<class_1799> inventory = new ArrayList<>();
																			// When the block entity at "blockpos" is not a
																			// class_2621, the command returns 1 without placing
																			// anything and without reporting an error.
																			class_2586 blockEntity = source.method_9225().method_8321(blockPos);
																			if (blockEntity instanceof class_2621 lootableContainerBlockEntity) {
																				for (int i = 0; i < lootableContainerBlockEntity.method_5439(); ++i) {
																					inventory.add(lootableContainerBlockEntity.method_5438(i));
																				}
																				executes(count, context, item, pos1, pos2, block, inventory, blockPos);
																			}
																			return 1;
																		})
																))))))
		);
		dispatcher.register(
				class_2170.method_9247("placetocontainer")
						.then(class_2170.method_9244("pos1", class_2262.method_9698())
								.then(class_2170.method_9244("pos2", class_2262.method_9698())
										.then(class_2170.method_9244("placement", LootableContainerBlockStateArgumentType.lootableContainerBlockState())
												.then(class_2170.method_9244("item", class_2287.method_9776(registryAccess))
														.then(class_2170.method_9244("count", IntegerArgumentType.integer())
																.then(class_2170.method_9244("player", class_2186.method_9305())
																		.requires(source -> source.method_9259(2))
																		.executes(context -> {
																			class_2338 pos1 = class_2262.method_48299(context, "pos1");
																			class_2338 pos2 = class_2262.method_48299(context, "pos2");
																			class_2248 block = LootableContainerBlockStateArgumentType.getLootableContainerBlockState(context, "placement").method_26204();
																			class_2290 item = class_2287.method_9777(context, "item");
																			int count = IntegerArgumentType.getInteger(context, "count");
																			class_2168 source = context.getSource();
																			class_3222 player = class_2186.method_9315(context, "player");
																			List<class_1799> inventory = new ArrayList<>();
																			for (int i = 0; i < player.method_31548().method_5439(); ++i) {
																				inventory.add(player.method_31548().method_5438(i));
																			}
																			executes(count, context, item, pos1, pos2, block, inventory, player);
																			// The target player gets the "message" translation,
																			// filled with the caller's method_5477() string and
																			// both corners. This happens only when the caller is
																			// non-null and is not the target player.
																			if (!player.equals(source.method_44023()) && source.method_44023() != null) {
																				player.method_7353(class_2561.method_30163(class_2561.method_43471("message").getString().formatted(source.method_44023().method_5477().getString(), blockPosToString(pos1), blockPosToString(pos2))), true);
																			}
																			return 1;
																		})
																))))))
		);
	}

	/**
	 * Runs a cheap feasibility check before touching the world. Loose stacks matching the item are
	 * counted regardless of their components. Slots tagged SHULKER_BOXES are opened and their
	 * matching contents added. For example, with count 10, six loose items plus a box holding five
	 * give a total of 11, so placement proceeds.
	 */
	private static void executes(int count, CommandContext<class_2168> context, class_2290 item, class_2338 pos1, class_2338 pos2, class_2248 block, List<class_1799> inventory, Object posOrPlayer) throws CommandSyntaxException {
		int totalCount = 0;
		List<Integer> shulkerBoxSlots = new ArrayList<>();
		for (int i = 0; i < inventory.size(); i++) {
			if (inventory.get(i).method_31574(item.method_9785())) {
				totalCount += inventory.get(i).method_7947();
			} else if (inventory.get(i).method_31573(ConventionalItemTags.SHULKER_BOXES)) {
				shulkerBoxSlots.add(i);
			}
		}
		if (!shulkerBoxSlots.isEmpty()) {
			for (int i : shulkerBoxSlots) {

				// A stack tagged as a shulker box but lacking the field_49622 component makes
				// requireNonNull throw a NullPointerException here.
				List<class_1799> itemStacks = Objects.requireNonNull(inventory.get(i).method_57824(class_9334.field_49622)).method_57489().toList();

				for (class_1799 itemStack : itemStacks) {
					if (itemStack.method_31574(item.method_9785())) {
						totalCount += itemStack.method_7947();
					}
				}
			}
		}
		// Each axis runs inclusively from the smaller to the larger coordinate, so corner order
		// does not matter. For example, pos1 (5,64,2) and pos2 (3,64,4) visit x 3..5 and z 2..4,
		// which is nine positions. count is passed unchanged to every position, so each matching
		// container is offered the full count.
		if (totalCount >= count) {
			for (int x = Math.min(pos1.method_10263(), pos2.method_10263()); x <= Math.max(pos1.method_10263(), pos2.method_10263()); x++) {
				for (int y = Math.min(pos1.method_10264(), pos2.method_10264()); y <= Math.max(pos1.method_10264(), pos2.method_10264()); y++) {
					for (int z = Math.min(pos1.method_10260(), pos2.method_10260()); z <= Math.max(pos1.method_10260(), pos2.method_10260()); z++) {
						class_2338 pos = new class_2338(x, y, z);
						class_2586 blockEntity = context.getSource().method_9225().method_8321(pos);
						// Only the block-entity class is checked here; whether the block matches
						// "placement" is decided in incrementCountInHasInventoryBlock.
						if (blockEntity instanceof class_2621) {
							incrementCountInHasInventoryBlock(context.getSource(), pos, item, count, block, inventory, posOrPlayer);
						}
					}
				}
			}
		} else if (context.getSource().method_44023() == null || !context.getSource().method_44023().method_56992()) {
			throw new SimpleCommandExceptionType(class_2561.method_43471("throw.insufficient")).create();
		}
	}

	/**
	 * Acts only when the block state at pos satisfies method_27852(block). Otherwise nothing
	 * happens, not even the write-back.
	 */
	public static void incrementCountInHasInventoryBlock(@NotNull class_2168 source, class_2338 pos, class_2290 item, int count, class_2248 block, List<class_1799> inventory, Object posOrPlayer) throws CommandSyntaxException {
		if (source.method_9225().method_8320(pos).method_27852(block)) {
			class_2621 blockEntity = (class_2621) source.method_9225().method_8321(pos);
			boolean isFull = true;
			int inventoryCount = 0;
			List<Integer> shulkerBoxSlots = new ArrayList<>();
			for (int i = 0; i < inventory.size(); i++) {
				// Unlike the count in executes, a loose stack counts only when its method_57353()
				// equals its method_58658(). Shulker boxes are listed only if they carry the
				// field_49622 component. This recount reflects deductions made by earlier
				// positions.
				if (inventory.get(i).method_31574(item.method_9785()) && inventory.get(i).method_57353().equals(inventory.get(i).method_58658())) {
					inventoryCount += inventory.get(i).method_7947();
				} else if (inventory.get(i).method_31573(ConventionalItemTags.SHULKER_BOXES) && inventory.get(i).method_57353().method_57829(class_9334.field_49622) != null) {
					shulkerBoxSlots.add(i);
				}
			}
			if (!shulkerBoxSlots.isEmpty()) {
				for (int i : shulkerBoxSlots) {
					List<class_1799> itemStacks = Objects.requireNonNull(inventory.get(i).method_57824(class_9334.field_49622)).method_57489().toList();
					for (class_1799 itemStack : itemStacks) {
						if (itemStack.method_31574(item.method_9785())) {
							inventoryCount += itemStack.method_7947();
						}
					}
				}
			}
			if (inventoryCount >= count) {
				if (blockEntity != null) {
					// isFull stays true only if every slot is non-empty and at its own method_7914
					// limit; a single empty or partial slot clears it. A null block entity leaves
					// isFull true, so nothing is placed but the write-back still runs.
					for (int i = 0; i < blockEntity.method_5439(); i++) {
						if (blockEntity.method_5438(i).method_7960() || blockEntity.method_5438(i).method_7947() != blockEntity.method_5438(i).method_7914()) {
							isFull = false;
						}
					}
				}
				if (!isFull) {
					List<Integer> canContainerItemSlots = new ArrayList<>();
					for (int i = 0; i < blockEntity.method_5439(); i++) {
						// A slot qualifies if it is empty, or partly filled with the same item.
						// For a class_2627 container, no slot qualifies when the item itself is
						// tagged SHULKER_BOXES. In that case the list stays empty and the
						// "container is full" error below is thrown.
						if (blockEntity.method_5438(i).method_7960() || (blockEntity.method_5438(i).method_7947() != blockEntity.method_5438(i).method_7914() && blockEntity.method_5438(i).method_31574(item.method_9785()))) {
							if (blockEntity instanceof class_2627) {
								if (!new class_1799(item.method_9785()).method_31573(ConventionalItemTags.SHULKER_BOXES)) {
									canContainerItemSlots.add(i);
								}
							} else {
								canContainerItemSlots.add(i);
							}
						}
					}
					// Free capacity is the sum of (item limit minus current count) over the
					// qualifying slots. For example, with a limit of 64 and slots holding 0 and
					// 40, the capacity is 64 + 24 = 88.
					int maxCount = new class_1799(item.method_9785()).method_7914();
					int canContainerItemSlotsCount = 0;
					for (int slot : canContainerItemSlots) {
						canContainerItemSlotsCount += maxCount - blockEntity.method_5438(slot).method_7947();
					}
					// Throwing here leaves executes' loop. Containers filled at earlier positions
					// keep their items, and later positions are skipped.
					if (canContainerItemSlots.isEmpty()) {
						throw new SimpleCommandExceptionType(class_2561.method_30163(class_2561.method_43471("throw.container_is_full").getString().formatted(blockPosToString(blockEntity.method_11016())))).create();
					}
					// When capacity is below count, this container gets nothing and no error is
					// raised, but the list is still written back below.
					if (canContainerItemSlotsCount >= count) {
						int remaining = count;

						// Deduction uses the same method_44023()/method_56992() condition as the
						// insufficient-count errors. When the condition fails, items are placed
						// without being removed from the list.
						if (source.method_44023() == null || !source.method_44023().method_56992()) {
							// Walks slots in order and stops once remaining reaches 0. For
							// example, with remaining 10, a slot of 6 becomes field_8037
							// (remaining 4), and a following slot of 20 is shrunk by 4 (remaining
							// 0).
							for (int i = 0; i < inventory.size() && remaining != 0; i++) {
								if (inventory.get(i).method_31574(item.method_9785()) && inventory.get(i).method_57353().equals(inventory.get(i).method_58658())) {
									if (remaining < inventory.get(i).method_7947()) {
										inventory.get(i).method_7934(remaining);
										remaining = 0;
									} else {
										remaining -= inventory.get(i).method_7947();
										inventory.set(i, class_1799.field_8037);
									}
								} else if (inventory.get(i).method_31573(ConventionalItemTags.SHULKER_BOXES)) {
									List<class_1799> temp = new ArrayList<>();
									List<class_1799> itemStacks = new ArrayList<>(Objects.requireNonNull(inventory.get(i).method_57824(class_9334.field_49622)).method_57489().toList());
									for (class_1799 itemStack : itemStacks) {
										if (itemStack.method_31574(item.method_9785()) && itemStack.method_57353().equals(item.method_9785().method_57347())) {
											if (remaining < itemStack.method_7947()) {
												itemStack.method_7934(remaining);
												remaining = 0;
											} else {
												remaining -= itemStack.method_7947();
												temp.add(itemStack);
											}
										}
									}
									// Removal waits until after the for-each loop, because
									// removing from itemStacks inside that loop would throw a
									// ConcurrentModificationException.
									if (!temp.isEmpty()) {
										for (class_1799 itemStack : temp) {
											itemStacks.remove(itemStack);
										}
									}
									class_1799 stack = inventory.get(i).method_7972();
									stack.method_57379(class_9334.field_49622, class_9288.method_57493(itemStacks));
									inventory.set(i, stack);
								}
							}
						}

						// Slots are filled in index order with min(count, free space), replacing
						// each slot with a new stack of the summed size. This is sound only
						// because qualifying partial slots already hold the same item. For
						// example, count 30 with a slot at 40 and an empty slot gives 40→64 (count
						// 6), then 0→6.
						for (int slot : canContainerItemSlots) {
							if (count == 0) {
								break;
							}
							if (count > maxCount - blockEntity.method_5438(slot).method_7947()) {
								// fill the slot up to its max count
								int space = maxCount - blockEntity.method_5438(slot).method_7947();
								blockEntity.method_5447(slot, new class_1799(item.method_9785(), blockEntity.method_5438(slot).method_7947() + space));
								count -= space;
							} else {
								blockEntity.method_5447(slot, new class_1799(item.method_9785(), blockEntity.method_5438(slot).method_7947() + count));
								count = 0;
							}
						}
					}
				}
			} else if (source.method_44023() == null || !source.method_44023().method_56992()){
				throw new SimpleCommandExceptionType(class_2561.method_43471("throw.insufficient")).create();
			}
			// Writes every list slot back by index, whether or not anything changed. Because this
			// runs at each matching position, the owner's inventory ends up matching the list
			// after every container.
			if (posOrPlayer instanceof class_1657 player) {
				for (int i = 0; i < inventory.size(); i++) {
					player.method_31548().method_5447(i, inventory.get(i));
				}
			} else if (posOrPlayer instanceof class_2338 blockPos) {
				// The source container is fetched again by position. The loop skips writes when
				// the lookup gives null, and the cast fails if the block entity there is no longer
				// a class_2621.
				var targetEntity = (class_2621) source.method_9225().method_8321(blockPos);
				for (int i = 0; i < inventory.size(); i++) {
					if (targetEntity != null) {
						targetEntity.method_5447(i, inventory.get(i));
					}
				}
			}
		}
	}

	@Override
	public void onInitialize() {
		ArgumentTypeRegistry.registerArgumentType(
				class_2960.method_60655(MOD_ID, "lootable_container_block_state"),
				LootableContainerBlockStateArgumentType.class,
				class_2319.method_41999(LootableContainerBlockStateArgumentType::lootableContainerBlockState
				));
	}

	/**
	 * Parses a "namespace:path" token into a class_2680, and offers examples and suggestions
	 * restricted to blocks whose created block entity is a class_2621.
	 */
	private static class LootableContainerBlockStateArgumentType implements ArgumentType<class_2680> {

		public static LootableContainerBlockStateArgumentType lootableContainerBlockState() {
			return new LootableContainerBlockStateArgumentType();
		}

		public static <S> class_2680 getLootableContainerBlockState(CommandContext<S> context, String name) {
			return context.getArgument(name, class_2680.class);
		}

		@Override
		public class_2680 parse(StringReader reader) {
			int argBeginning = reader.getCursor();
			if (!reader.canRead()) {
				reader.skip();
			}
			// Consumes characters up to the next space or the end, so the token is everything from
			// argBeginning to the cursor.
			while (reader.canRead() && reader.peek() != ' ') {
				reader.skip();
			}

			// split "namespace:path" into its two parts
			String string = reader.getString().substring(argBeginning, reader.getCursor());
			// For example, "minecraft:chest" yields modId "minecraft" and blockId "chest". A token
			// without ':' makes indexOf return -1, and StringBuilder.delete then throws
			// StringIndexOutOfBoundsException.
			String modId = String.valueOf(new StringBuilder(string).delete(string.indexOf(":"), string.length()));
			String blockId = String.valueOf(new StringBuilder(string).delete(0, string.indexOf(":") + 1));
			class_2248 block = class_7923.field_41175.method_10223(class_2960.method_60655(modId, blockId));
			// Parsing accepts any registry id; the handlers then use only method_26204() of this
			// state.
			return block.method_9564();
		}

		@Override
		public Collection<String> getExamples() {
			List<String> examples = new ArrayList<>();
			for (class_2248 b : class_7923.field_41175) {
				// Drops the first six characters of method_9539() and splits the rest at its first
				// dot. For example, a value "abcde.foo.bar" becomes "foo:bar".
				StringBuilder modId = new StringBuilder(b.method_9539()).delete(0,6);
				modId.delete(modId.indexOf("."),modId.length());
				StringBuilder blockId = new StringBuilder(b.method_9539()).delete(0,6);
				blockId.delete(0,blockId.indexOf(".")+1);
				if (b instanceof class_2237 entityBlock) {
					// A throwaway block entity is created at the origin with the default state
					// solely to test whether the block yields a class_2621.
					if (entityBlock.method_10123(new class_2338(0,0,0),b.method_9564()) instanceof class_2621) {
						examples.add(modId.append(":").append(blockId).toString());
					}
				}
			}
			return examples;
		}

		@Override
		public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
			// Uses the same filter as getExamples. Every qualifying id is suggested without
			// matching it against the text already typed.
			for (class_2248 block : class_7923.field_41175){
				StringBuilder modId = new StringBuilder(block.method_9539()).delete(0,6);
				modId.delete(modId.indexOf("."),modId.length());
				StringBuilder blockId = new StringBuilder(block.method_9539()).delete(0,6);
				blockId.delete(0,blockId.indexOf(".")+1);
				if (block instanceof class_2237 entityBlock) {
					if (entityBlock.method_10123(new class_2338(0,0,0),block.method_9564()) instanceof class_2621) {
						builder.suggest(modId.append(":").append(blockId).toString());
					}
				}
			}

			return builder.buildFuture();
		}
	}

	/**
	 * Formats a position for messages, for example "(x:3, y:64, z:-2)".
	 */
	private static String blockPosToString(class_2338 pos) {
		return "(x:" + pos.method_10263() + ", y:" + pos.method_10264() + ", z:" + pos.method_10260() + ")";
	}
}
