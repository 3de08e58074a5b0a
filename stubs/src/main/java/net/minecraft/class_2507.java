// Stand-in for Minecraft 1.21.1 NbtIo (intermediary class_2507): a compound written to a file as a small tagged
// binary of its own (type byte, then the value; compounds and lists carry their size), gzip-compressed, not the game's format.
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class class_2507 {
    private class_2507() {
    }

    // Compressed with gzip, as the game writes its .dat files.
    public static void method_30614(class_2487 nbt, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(path))))) {
            write(out, nbt);
        }
    }

    // The tracker limits nothing here.
    public static class_2487 method_30613(Path path, class_2505 tracker) throws IOException {
        // A root that is not a compound fails on this cast, where the game throws an IOException.
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(path))))) {
            return (class_2487) read(in);
        }
    }

    private static void write(DataOutputStream out, Object value) throws IOException {
        byte type = class_2487.type(value);
        out.writeByte(type);
        switch (type) {
            case 1 -> out.writeByte((Byte) value);
            case 3 -> out.writeInt((Integer) value);
            case 4 -> out.writeLong((Long) value);
            case 5 -> out.writeFloat((Float) value);
            case 6 -> out.writeDouble((Double) value);
            case 8 -> out.writeUTF((String) value);
            // Each element carries its own type byte, so a list can mix types; the game writes one
            // element type for the whole list.
            case 9 -> {
                out.writeInt(((List<?>) value).size());
                for (Object e : (List<?>) value) {
                    write(out, e);
                }
            }
            case 10 -> {
                out.writeInt(((class_2487) value).values.size());
                for (Map.Entry<String, Object> e : ((class_2487) value).values.entrySet()) {
                    out.writeUTF(e.getKey());
                    write(out, e.getValue());
                }
            }
            default -> {
                out.writeInt(((int[]) value).length);
                for (int i : (int[]) value) {
                    out.writeInt(i);
                }
            }
        }
    }

    private static Object read(DataInputStream in) throws IOException {
        return switch (in.readByte()) {
            case 1 -> in.readByte();
            case 3 -> in.readInt();
            case 4 -> in.readLong();
            case 5 -> in.readFloat();
            case 6 -> in.readDouble();
            case 8 -> in.readUTF();
            case 9 -> {
                class_2499 list = new class_2499();
                for (int n = in.readInt(); n > 0; n--) {
                    list.add((class_2520) read(in));
                }
                yield list;
            }
            case 10 -> {
                class_2487 compound = new class_2487();
                for (int n = in.readInt(); n > 0; n--) {
                    compound.values.put(in.readUTF(), read(in));
                }
                yield compound;
            }
            default -> {
                int[] array = new int[in.readInt()];
                for (int i = 0; i < array.length; i++) {
                    array[i] = in.readInt();
                }
                yield array;
            }
        };
    }
}
