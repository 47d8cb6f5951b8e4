/*
 * Exercises the menus end to end through the console: main-menu buttons, paging, search, recipe
 * viewing and editing, reload, permissions, tab completion and HeadDatabase heads. In the main
 * menu slots 10, 12, 14 and 16 open all talismans, the player's talismans, search and the bag; in
 * paged menus 45 goes back, 48 and 50 turn pages and 49 searches. Number-key presses on menu slots
 * must neither move items nor change the marker.
 */
package me.often.talismansgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.arcaniax.hdb.api.HeadDatabaseAPI;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

class MenusTest extends ServerTest {
    /**
     * The five buttons of a paged menu, as names() reads them after any items.
     */
    static final List<String> BUTTONS = List.of("Back", "Previous page", "Search", "Next page", "Close");

    /**
     * The page a button leads to, read from its item's data; 0 means there is no such page.
     */
    int targetPage(int slot) {
        return player.getOpenInventory().getItem(slot).getItemMeta().getPersistentDataContainer()
                .get(new NamespacedKey("talismansgui", "talguipage"), PersistentDataType.INTEGER);
    }

    @Test
    void mainMenuButtonsOpenTheirMenus() throws Exception {
        run("give dirt", "/talgui", "click 0 key 1");
        assertEquals("MainMenu", marker());
        run("click 10", "click 0 key 1");
        assertEquals("All talismans", title());
        assertEquals("AllTalismans", marker());
        run("click 45", "click 12", "click 0 key 1");
        assertEquals("Your talismans", title());
        run("click 45", "click 16");
        assertEquals("Talisman bag", title());
        run("click 45", "click 14");
        assertNull(player.getOpenInventory());
        assertEquals("Type what to search for in chat.", lastMessage());
        assertEquals(Material.DIRT, player.getInventory().getItem(0).getType());
    }

    @Test
    void editedConfigIsReloadedAndListsPage() throws Exception {
        run("op", "/talgui", "click 10");
        // With the default slot list every level fits on page 1, so next targets 0.
        assertEquals(0, targetPage(50));
        // Two slots per page spread the three levels over pages 1 and 2.
        editConfig("slots: [10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 22, 23, 24, 25, 28, 29, 30, 31, 32, 33, 34]", "slots: [10, 11]");
        editConfig("title: \"&6All talismans\"", "title: \"&6Every talisman\"");
        run("/talgui reload");
        assertEquals("TalismansGUI reloaded.", lastMessage());
        run("/talgui", "click 10");
        assertEquals("Every talisman", title());
        assertEquals(List.of("Strength Talisman", "Swiftness Talisman"), names().subList(0, 2));
        assertEquals(2, targetPage(50));
        // On page 2, previous targets 1 and next targets 0, so clicking next there stays on page
        // 2.
        run("click 50");
        assertEquals(List.of("Swiftness Relic"), names().subList(0, 1));
        assertEquals(1, targetPage(48));
        assertEquals(0, targetPage(50));
        run("click 50");
        assertEquals("Swiftness Relic", names().get(0));
        run("click 48");
        assertEquals("Strength Talisman", names().get(0));
    }

    @Test
    void disabledTalismansAreListedWhenNotIgnored() throws Exception {
        // Flight is listed only once ignore-disabled is false; a server reload is used because the
        // player is not op here.
        editConfig("ignore-disabled: true", "ignore-disabled: false");
        run("reload", "/talgui", "click 10");
        assertTrue(names().contains("Flight Talisman"));
    }

    @Test
    void recipeViewReturnsToItsList() throws Exception {
        run("/talgui", "click 10", "click 11");
        assertEquals("Recipe: Swiftness Talisman", title());
        // The recipe grid starts at slot 1, so an air ingredient leaves that slot empty, and
        // clicking the sugar does not take it.
        assertNull(player.getOpenInventory().getItem(1));
        assertEquals(Material.SUGAR, player.getOpenInventory().getItem(2).getType());
        run("click 2");
        assertEquals(Material.SUGAR, player.getOpenInventory().getItem(2).getType());
        // Closing the recipe returns to the list it came from, and closing that list clears the
        // marker.
        run("close");
        assertEquals("All talismans", title());
        run("close");
        assertNull(player.getOpenInventory());
        assertNull(marker());
    }

    @Test
    void searchFindsPartsOfNamesAndRecipeReturnsToIt() throws Exception {
        // Chat from a player who is not awaiting a query is broadcast as usual.
        run("chat hello");
        assertEquals("<Steve> hello", lastMessage());
        // The query matches whatever its case, the number-key press puts nothing into slot 0, and
        // the last message stays the prompt because the query line was cancelled.
        run("give dirt", "/talgui", "click 14", "chat SWIFT", "click 0 key 1");
        assertEquals("Search: SWIFT", title());
        assertNull(player.getOpenInventory().getItem(0));
        assertEquals(List.of("Swiftness Talisman", "Swiftness Relic"), names().subList(0, 2));
        assertEquals("Type what to search for in chat.", lastMessage());
        // Closing a recipe opened from the results returns to them with the Search marker.
        run("click 11", "close");
        assertEquals("Search: SWIFT", title());
        assertEquals("Search", marker());
        // Slot 49 prompts again, and a query with no match leaves only the buttons.
        run("click 49", "chat nothing like it");
        assertEquals(BUTTONS, names());
    }

    @Test
    void opEditsRecipeAndItIsSaved() throws Exception {
        // As op, right-clicking slot 10 leaves the list open, while right-clicking slot 11 opens
        // the editor.
        run("op", "give diamond", "/talgui", "click 10", "click 10 right");
        assertEquals("All talismans", title());
        run("click 11 right");
        assertEquals("Edit recipe: Swiftness Talisman", title());
        // The diamond goes into grid slot 1 and the sugar is taken from slot 2; click 0 ends the
        // edit, saves the talisman's file and returns to the list.
        run("click inv 0", "click 1", "click 2", "click 0");
        assertEquals("The recipe of Swiftness Talisman was changed.", lastMessage());
        assertEquals("All talismans", title());
        YamlConfiguration file = YamlConfiguration.loadConfiguration(folder.resolve("plugins/Talismans/talismans/swiftness.yml").toFile());
        // Grid slots 1 to 9 map to the nine recipe entries in order, and empty slots are saved as
        // air.
        assertEquals(List.of("diamond", "air", "air", "sugar", "feather", "sugar", "air", "sugar", "air"), file.getStringList("levels.1.obtaining.recipe"));
        assertEquals(Material.DIAMOND, player.getInventory().getItem(0).getType());
        run("click 11");
        assertEquals(Material.DIAMOND, player.getOpenInventory().getItem(1).getType());
    }

    @Test
    void rightClickWithoutAdminShowsRecipe() throws Exception {
        run("/talgui", "click 10", "click 11 right");
        assertEquals("Recipe: Swiftness Talisman", title());
        assertEquals("talismanCraft", marker());
    }

    @Test
    void reloadAndBagNeedTheirPermissions() throws Exception {
        run("/talgui reload");
        assertEquals("You don't have permission to do that.", lastMessage());
        run("/talgui bag");
        assertNull(player.getOpenInventory());
        assertEquals("You don't have permission to do that.", lastMessage());
        run("/talgui what");
        assertEquals("Usage: /talgui [reload|bag]", lastMessage());
        // Each tab line prints one completions line to the captured output: nothing before op,
        // both after, only bag for "b", and nothing at a second argument.
        run("tab /talgui", "op", "tab /talgui", "tab /talgui b", "tab /talgui bag x");
        assertEquals("completions: []\ncompletions: [reload, bag]\ncompletions: [bag]\ncompletions: []\n", output.toString());
    }

    @Test
    void headDatabaseButtonShowsHead() throws Exception {
        // A material written as hdb-<id> gives a HeadDatabase head; every occurrence of "material:
        // CHEST" is replaced, and the reload makes it take effect.
        editConfig("material: CHEST", "material: hdb-1234");
        run("op", "/talgui reload", "/talgui");
        ItemStack head = player.getOpenInventory().getItem(10);
        assertEquals(Material.PLAYER_HEAD, head.getType());
        assertEquals("1234", head.getItemMeta().getPersistentDataContainer().get(HeadDatabaseAPI.HEAD_ID, PersistentDataType.STRING));
        assertEquals("All talismans", name(head));
    }
}
