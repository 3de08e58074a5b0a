// Stand-in for Minecraft 1.21.1 PlayerListS2CPacket (intermediary class_2703); only the members this mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

public class class_2703 implements class_2596<Object> {
    private final EnumSet<class_5893> field_40698;
    private List<class_2705> field_12369;

    public class_2703(EnumSet<class_5893> actions, Collection<class_3222> players) {
        field_40698 = actions;
        field_12369 = players.stream().map(class_2705::new).toList();
    }

    public List<class_2705> method_46330() {
        return field_40698.contains(class_5893.field_29136) ? field_12369 : List.of();
    }

    public enum class_5893 {
        field_29136, field_40700
    }

    public record class_2705(UUID comp_1106, GameProfile comp_1107, boolean comp_1108, int comp_1109, class_1934 comp_1110,
            class_2561 comp_1111, class_7822.class_7823 comp_1112) {
        public class_2705(class_3222 player) {
            // Latency is 0 and the list name and chat session are null, where the game takes these
            // from the player and its connection.
            this(player.method_5667(), player.method_7334(), true, 0, player.field_13974.method_14257(), null, null);
        }
    }
}
