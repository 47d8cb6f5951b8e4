/*
 * Drives the talisman bag through the console's scripted player, checking which items it accepts,
 * the equip events fired as talismans go in and out, how the bag is stored in the player's data,
 * and what death does to it. Each test starts with the player op and holding swiftness, strength
 * and dirt in inventory slots 0, 1 and 2; the bag's first slots are 10 and 11.
 */
package me.often.talismansgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.willfp.talismans.talismans.util.equipevent.TalismanEquipEvent;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BagTest extends ServerTest {
    /**
     * Filled in event order as "TYPE key" strings, such as "EQUIP swiftness_1".
     */
    final List<String> equips = new ArrayList<>();

    public class EquipListener implements Listener {
        @EventHandler
        public void onEquip(TalismanEquipEvent event) {
            equips.add(event.getType() + " " + event.getLevel().getKey().getKey());
        }
    }

    @BeforeEach
    void giveTalismans() throws Exception {
        console.server.getPluginManager().registerEvents(new EquipListener(), console.server.getPluginManager().getPlugin("Talismans"));
        run("op", "give talismans:swiftness_1", "give talismans:strength_1", "give dirt");
    }

    List<String> bag() throws Exception {
        run("/talgui bag");
        List<String> names = names();
        run("close");
        // The buttons follow the items in slot order and names() skips empty slots, so dropping
        // the last five names leaves just the bag's contents.
        return names.subList(0, names.size() - MenusTest.BUTTONS.size());
    }

    @Test
    void talismansMoveInOutAndSwap() throws Exception {
        run("/talgui bag", "click inv 0", "click 10", "click inv 1", "click 11");
        assertEquals(List.of("Swiftness Talisman", "Strength Talisman"), names().subList(0, 2));
        assertEquals(List.of("EQUIP swiftness_1", "EQUIP strength_1"), equips);
        // With an empty cursor, clicking the strength talisman takes it out and unequips it.
        run("click 11");
        assertEquals("Strength Talisman", name(player.getItemOnCursor()));
        // With strength on the cursor, clicking swiftness swaps them: strength is equipped before
        // swiftness is unequipped, as the list below shows.
        run("click 10");
        assertEquals("Swiftness Talisman", name(player.getItemOnCursor()));
        assertEquals(List.of("EQUIP swiftness_1", "EQUIP strength_1", "UNEQUIP strength_1", "EQUIP strength_1", "UNEQUIP swiftness_1"), equips);
        run("close");
        assertEquals(List.of("Strength Talisman"), bag());
    }

    @Test
    void dirtSecondCopiesAndShiftClicksAreRefused() throws Exception {
        // The second swiftness talisman lands in inventory slot 3; shift-clicking it must neither
        // move it into the bag nor leave it on the cursor.
        run("give talismans:swiftness_1", "/talgui bag", "click inv 0", "click 10", "click inv 3 shift");
        assertNull(player.getItemOnCursor());
        // Bag slot 11 refuses dirt, which stays on the cursor.
        run("click inv 2", "click 11");
        assertEquals(Material.DIRT, player.getItemOnCursor().getType());
        // Dirt goes back to slot 2, then a second copy of a talisman already in the bag is
        // refused, leaving slot 11 empty.
        run("click inv 2", "click inv 3", "click 11");
        assertNull(player.getOpenInventory().getItem(11));
        InventoryDragEvent drag = new InventoryDragEvent(player);
        console.server.getPluginManager().callEvent(drag);
        assertTrue(drag.isCancelled());
        run("close");
        assertEquals(List.of("Swiftness Talisman"), bag());
    }

    @Test
    void bagIsKeptAcrossQuitJoinAndReload() throws Exception {
        run("/talgui bag", "click inv 0", "click 10", "click inv 1", "click 11", "quit");
        NamespacedKey stored = new NamespacedKey("talismansgui", "talguibag");
        // Quitting saves the bag as comma-joined entries in bag order.
        assertEquals("swiftness==1==1,strength==1==1", player.getPersistentDataContainer().get(stored, PersistentDataType.STRING));
        // An entry for an unknown talisman is put first; joining must skip it and still load the
        // other two.
        player.getPersistentDataContainer().set(stored, PersistentDataType.STRING, "gone==1==1,swiftness==1==1,strength==1==1");
        run("join");
        // Joining removes the stored string once the bag is loaded, and a server reload must not
        // lose it.
        assertFalse(player.getPersistentDataContainer().has(stored, PersistentDataType.STRING));
        assertEquals(List.of("Swiftness Talisman", "Strength Talisman"), bag());
        run("reload");
        assertEquals(List.of("Swiftness Talisman", "Strength Talisman"), bag());
    }

    @Test
    void onPlayerMenuListsTalismansInTheBag() throws Exception {
        run("/talgui bag", "click inv 0", "click 10", "/talgui", "click 12");
        // The bagged talisman shows in the on-player menu that main-menu slot 12 opens.
        assertEquals("Swiftness Talisman", names().get(1));
    }

    @Test
    void deathDropsTheBagUnlessInventoryIsKept() throws Exception {
        run("/talgui bag", "click inv 0", "click 10", "die keep");
        assertTrue(console.server.getWorld().getGround().isEmpty());
        assertEquals(List.of("Swiftness Talisman"), bag());
        run("die", "quit", "join");
        // Without keep-inventory, items drop, the first a feather, and the bag stays empty even
        // after quitting and joining.
        assertEquals(Material.FEATHER, console.server.getWorld().getGround().get(0).getType());
        assertEquals(List.of(), bag());
    }
}
