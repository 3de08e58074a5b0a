// Stand-in for Minecraft 1.21.1 ItemStack (intermediary class_1799): an item, a count and a component map.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private int count;
    /**
     * Holds only components set on this stack; the game also falls back to the item's default
     * components.
     */
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7933(int n) {
        count += n;
    }

    public void method_7934(int n) {
        count -= n;
    }

    /**
     * Taken from the item here; the game reads the stack's max stack size component, which a stack
     * may override.
     */
    public int method_7914() {
        return method_7909().method_7882();
    }

    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public class_1799 method_7971(int n) {
        int taken = Math.min(n, method_7947());
        class_1799 part = method_7972();
        part.method_7939(taken);
        method_7934(taken);
        return part;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    public class_2561 method_7964() {
        class_2561 custom = method_57824(class_9334.field_49631);
        return custom != null ? custom : method_7909().method_7864(this);
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && a.components.equals(b.components);
    }

    // Item id, count and the two components this mod sets (names and book pages kept as plain text).
    public class_2520 method_57358(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", class_7923.field_41178.method_10221(item).toString());
        nbt.method_10569("count", count);
        class_2561 name = method_57824(class_9334.field_49631);
        if (name != null) {
            nbt.method_10582("name", name.getString());
        }
        class_9302 book = method_57824(class_9334.field_49606);
        if (book != null) {
            class_2499 pages = new class_2499();
            for (class_9262<class_2561> page : book.comp_2422()) {
                class_2487 line = new class_2487();
                line.method_10582("text", page.comp_2369().getString());
                pages.add(line);
            }
            nbt.method_10582("title", book.comp_2419().comp_2369());
            nbt.method_10582("author", book.comp_2420());
            nbt.method_10569("generation", book.comp_2421());
            nbt.method_10566("pages", pages);
            nbt.method_10556("resolved", book.comp_2423());
        }
        return nbt;
    }

    public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 nbt) {
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(nbt.method_10558("id"))), nbt.method_10550("count"));
        if (stack.method_7960()) {
            return field_8037;
        }
        if (nbt.method_10545("name")) {
            stack.method_57379(class_9334.field_49631, class_2561.method_43470(nbt.method_10558("name")));
        }
        if (nbt.method_10545("pages")) {
            List<class_9262<class_2561>> pages = new ArrayList<>();
            class_2499 list = nbt.method_10554("pages", 10);
            for (int i = 0; i < list.size(); i++) {
                pages.add(class_9262.method_57137(class_2561.method_43470(list.method_10602(i).method_10558("text"))));
            }
            stack.method_57379(class_9334.field_49606, new class_9302(class_9262.method_57137(nbt.method_10558("title")),
                    nbt.method_10558("author"), nbt.method_10550("generation"), pages, nbt.method_10577("resolved")));
        }
        return stack;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
