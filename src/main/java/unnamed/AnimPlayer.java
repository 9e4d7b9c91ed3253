/*
 * Plays one action of a shared AnimData at a time, one step per draw call. Each draw paints the
 * pieces of the current frame, then counts a tick. When a step has lasted its ticks, the player
 * moves to the next step and takes that step's frame for the following draw. setAction resets the
 * step, ticks and finished only when the id changes, so calling it every frame with the same id
 * does not restart playback. A frame set by a caller shows until the next step change overwrites
 * it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Plays the actions of an AnimData. Each draw paints the pieces of {@code frame} and steps the
 * action; after its last step {@code finished} is set and the action starts again.
 */
public final class AnimPlayer {
    private final AnimData data;
    private int action;
    private int step;
    private int ticks;
    /** Frame id drawn next; callers may pin it. */
    public int frame;
    public boolean finished;
    /** Scratch counters owned by the callers. */
    public int frameCount;
    public int offset;
    public int slide;

    public AnimPlayer(AnimData data) {
        this.data = data;
        // Uses the first step of action 0, or frame 0 when the data has no actions at all.
        frame = frameAt(0);
    }

    public void setAction(int action) {
        if (action != this.action) {
            this.action = action;
            step = 0;
            ticks = 0;
            finished = false;
            frame = frameAt(0);
        }
    }

    public int getAction() {
        return action;
    }

    public int getFrame() {
        return frame;
    }

    public void draw(Graphics g, Image image, int x, int y, boolean unused, boolean mirror) {
        draw(g, new Image[] { image }, x, y, unused, mirror);
    }

    public void draw(Graphics g, Image[] images, int x, int y, boolean unused, boolean mirror) {
        // With an unknown or empty action nothing is painted and finished is set again on every
        // draw, so callers waiting on finished never hang.
        if (action >= data.actions.length || data.actions[action].length == 0) {
            finished = true;
            return;
        }
        if (frame >= 0 && frame < data.frames.length) {
            short[][] pieces = data.frames[frame];
            for (int p = 0; p < pieces.length; p++) {
                short[] pc = pieces[p];
                // A piece whose image index is past the array falls back to image 0, so the
                // single-image overload paints every piece from that one image.
                Image img = images[pc[0] < images.length ? pc[0] : 0];
                // Mirrored pieces are placed at x - dx - w so they reflect the plain layout around
                // x: with dx 4, w 10 and x 100, the plain piece spans 104..114 and the mirrored
                // one spans 86..96.
                if (mirror)
                    g.drawRegion(img, pc[1], pc[2], pc[3], pc[4], Sprite.TRANS_MIRROR, x - pc[5] - pc[3], y + pc[6], 0);
                else
                    g.drawRegion(img, pc[1], pc[2], pc[3], pc[4], Sprite.TRANS_NONE, x + pc[5], y + pc[6], 0);
            }
        }
        int[][] steps = data.actions[action];
        // A step of 0 or 1 ticks advances on every draw; a step of 3 ticks keeps its frame for
        // three draws.
        if (++ticks >= steps[step][1]) {
            ticks = 0;
            if (++step >= steps.length) {
                step = 0;
                // finished stays true across later loops; only setAction with a different id
                // clears it.
                finished = true;
            }
            // The new frame is chosen after painting, so it first appears on the next draw.
            frame = steps[step][0];
        }
    }

    private int frameAt(int s) {
        return action < data.actions.length && s < data.actions[action].length ? data.actions[action][s][0] : 0;
    }
}
