/*
 * Color and alpha accessors a hitbox may implement; PHHelpers sets full alpha through it.
 */
package io.github.norrorix.crusalisutils.hitbox.util;

import java.awt.Color;

public interface HitboxWithAlpha {

     void prettier_hitboxes_setColor(Color rgba);
     float prettier_hitboxes_getAlpha();
     void prettier_hitboxes_setAlpha(float alpha);
}
