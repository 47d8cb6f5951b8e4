/*
 * Sends one player a message after turning its & codes into colours.
 */
package me.often.talismansgui.Utils;

import org.bukkit.entity.Player;

public class MessageUtils {

    public static void sendMessage(String message, Player player)
    {
        player.sendMessage(ColorUtils.colorMessage(message));
    }
}
