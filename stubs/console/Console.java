// Stand-in for the server's console: starts the server stand-in on a server folder with the
// Talismans and HeadDatabase stand-ins and the plug-in, has one player join, and plays that player
// from lines read on standard input. After each line it shows what the player sees.
package console;

import com.willfp.eco.core.items.Items;
import com.willfp.talismans.TalismansPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.List;

import me.arcaniax.hdb.HeadDatabase;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;

public class Console {
    private static final String LINES = "Lines: /<command> [args] | tab /<command> [args] | click [inv] <slot> [right|shift]"
            + " | click [inv] <slot> key <1-9> | chat <text> | close | give <item> [amount] | op | deop | quit | join"
            + " | die [keep] | reload | show | stop";

    public final Server server;
    public final Player player = new Player("Steve");
    private final PrintStream out;

    public Console(File folder, PrintStream out) throws Exception {
        this.out = out;
        server = new Server(folder);
        server.addPlugin(new PluginDescriptionFile("Talismans", "1.0", TalismansPlugin.class.getName()), null);
        server.addPlugin(new PluginDescriptionFile("HeadDatabase", "1.0", HeadDatabase.class.getName()), null);
        server.addPlugin(Console.class.getClassLoader().getResource("plugin.yml"));
        server.enablePlugins();
        server.join(player);
        server.tickAll();
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new File(args.length > 0 ? args[0] : "run"), System.out);
        console.show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && console.run(line.trim())) {
            System.out.println();
        }
    }

    /** Runs one line and shows the result; false after stop. An error is printed, not thrown. */
    public boolean run(String line) throws Exception {
        try {
            if (!execute(line)) return false;
        } catch (RuntimeException e) {
            out.println("error: " + e + (e.getCause() == null ? "" : " caused by " + e.getCause()));
            server.tickAll();
        }
        show();
        return true;
    }

    /** Runs one line, then ticks until no task is due; false after stop. */
    public boolean execute(String line) throws Exception {
        String[] words = line.split(" ");
        boolean online = server.getOnlinePlayers().contains(player);
        if (!online && !List.of("join", "reload", "show", "stop").contains(words[0])) {
            out.println(player.getName() + " is offline.");
        } else if (line.startsWith("/")) {
            // Commands run as the player here, where a server console issues them as its own
            // sender.
            server.dispatchCommand(player, line.substring(1));
        } else if (line.startsWith("tab /")) {
            String command = line.substring(5);
            out.println("completions: " + server.tabComplete(player, command.contains(" ") ? command : command + " "));
        } else {
            switch (words[0]) {
                case "click" -> click(words);
                case "chat" -> server.chat(player, line.substring(line.indexOf(' ') + 1));
                case "close" -> player.closeInventory();
                case "give" -> give(words);
                case "op" -> player.setOp(true);
                case "deop" -> player.setOp(false);
                case "quit" -> server.quit(player);
                case "join" -> {
                    if (!online) server.join(player);
                }
                case "die" -> server.die(player, words.length > 1 && words[1].equals("keep"));
                case "reload" -> server.reload();
                case "show" -> { }
                case "stop" -> {
                    server.disablePlugins();
                    return false;
                }
                default -> out.println(LINES);
            }
        }
        // Ticks until no task is left, so tasks delayed by any number of ticks all run before the
        // next line is read, not over real time as on a running server.
        server.tickAll();
        return true;
    }

    private void click(String[] words) {
        boolean own = words.length > 1 && words[1].equals("inv");
        int at = own ? 2 : 1;
        Inventory inventory = own ? player.getInventory() : player.getOpenInventory();
        if (inventory == null || words.length <= at) {
            out.println(inventory == null ? "No menu is open." : LINES);
            return;
        }
        String kind = words.length > at + 1 ? words[at + 1] : "left";
        if (kind.equals("key")) {
            server.pressKey(player, inventory, Integer.parseInt(words[at]), Integer.parseInt(words[at + 2]));
            return;
        }
        ClickType type = kind.equals("right") ? ClickType.RIGHT : kind.equals("shift") ? ClickType.SHIFT_LEFT : ClickType.LEFT;
        server.click(player, inventory, Integer.parseInt(words[at]), type);
    }

    private void give(String[] words) {
        ItemStack item = Items.lookup(words.length > 1 ? words[1] : "air").getItem();
        if (item.getType().isAir()) {
            out.println("No such item.");
            return;
        }
        item.setAmount(words.length > 2 ? Integer.parseInt(words[2]) : 1);
        player.getInventory().setItem(player.getInventory().firstEmpty(), item);
    }

    /** Prints the player's new messages, the open menu, the inventory, the cursor and the ground. */
    public void show() {
        player.getMessages().forEach(message -> out.println("> " + ChatColor.stripColor(message)));
        player.getMessages().clear();
        Inventory menu = player.getOpenInventory();
        if (menu != null) {
            out.println("menu: " + ChatColor.stripColor(menu.getTitle()));
            showSlots(menu);
        }
        out.println("inventory:");
        showSlots(player.getInventory());
        out.println("cursor: " + describe(player.getItemOnCursor()));
        server.getWorld().getGround().forEach(item -> out.println("on the ground: " + describe(item)));
    }

    private void showSlots(Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) out.println("  " + slot + ": " + describe(inventory.getItem(slot)));
        }
    }

    private static String describe(ItemStack item) {
        if (item == null) return "nothing";
        ItemMeta meta = item.getItemMeta();
        String text = item.getType() + " x" + item.getAmount();
        if (meta.getDisplayName() != null) text += " \"" + ChatColor.stripColor(meta.getDisplayName()) + "\"";
        if (meta.getLore() != null && !meta.getLore().isEmpty()) text += " " + ChatColor.stripColor(meta.getLore().toString());
        return text;
    }
}
