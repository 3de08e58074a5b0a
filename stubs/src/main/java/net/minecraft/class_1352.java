// Stand-in for Minecraft 1.21.1 Goal (intermediary class_1352); only the members the stand-in goals need.
package net.minecraft;

public abstract class class_1352 {
    static final int MOVE = 1, LOOK = 2, JUMP = 4;
    int priority;
    int controls;
    boolean running;

    public abstract boolean method_6264();

    public boolean method_6266() {
        return method_6264();
    }

    public void method_6269() {
    }

    public void method_6270() {
    }

    public void method_6268() {
    }
}
