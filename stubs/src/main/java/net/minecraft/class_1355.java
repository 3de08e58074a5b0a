// Stand-in for Minecraft 1.21.1 GoalSelector (intermediary class_1355); only the members this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1355 {
    private final List<class_1352> goals = new ArrayList<>();

    public void method_6277(int priority, class_1352 goal) {
        goal.priority = priority;
        int i = 0;
        while (i < goals.size() && goals.get(i).priority <= priority) {
            i++;
        }
        goals.add(i, goal);
    }

    // In priority order: a goal stops when it cannot continue or an earlier running goal holds one of its
    // controls (move, look, jump); it starts when it can and its controls are free; running goals tick.
    public void method_6275() {
        int used = 0;
        for (class_1352 goal : goals) {
            boolean free = (used & goal.controls) == 0;
            if (goal.running && (!free || !goal.method_6266())) {
                goal.running = false;
                goal.method_6270();
            }
            if (!goal.running && free && goal.method_6264()) {
                goal.running = true;
                goal.method_6269();
            }
            if (goal.running) {
                used |= goal.controls;
                goal.method_6268();
            }
        }
    }
}
