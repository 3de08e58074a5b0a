/*
 * Supplies the renderer for the helper entity. The constructor builds the model from the context's
 * model layer and hands it to the superclass. The texture method returns one fixed skin for every
 * helper, whatever its role or state.
 */
package ru.d6761.whisperingoracle.client.render;

import net.minecraft.class_2960;
import net.minecraft.class_591;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_927;

import ru.d6761.whisperingoracle.entity.OracleHelperEntity;

// Draws the helper as a player: the wide-armed player model with the default player skin.
public final class OracleHelperEntityRenderer extends class_927<OracleHelperEntity, class_591<OracleHelperEntity>> {
    /**
     * Resolved once and shared by all helpers; the path sits in the "minecraft" namespace, not the
     * mod's own.
     */
    private static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png");

    public OracleHelperEntityRenderer(class_5617.class_5618 context) {
        super(context, new class_591<>(context.method_32167(class_5602.field_27577), false), 0.5F);
    }

    @Override
    public class_2960 method_3931(OracleHelperEntity entity) {
        return TEXTURE;
    }
}
