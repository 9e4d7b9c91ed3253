package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Frames and actions of one .anim resource, shared read-only by every AnimPlayer built on it.
 * Format (big-endian): u2 frameCount, each frame u1 pieceCount and per piece u1 image, s2 sx,
 * s2 sy, s2 w, s2 h, s2 dx, s2 dy; then u1 actionCount, each action u1 stepCount and per step
 * u2 frameId, u1 ticks. A missing or broken file gives empty data.
 */
public final class AnimData {
    /** frames[f][p] = {image, sx, sy, w, h, dx, dy} of piece p of frame f. */
    public short[][][] frames = new short[0][][];
    /** actions[a][s] = {frameId, ticks} of step s of action a. */
    public int[][][] actions = new int[0][][];

    public static AnimData load(String path) {
        AnimData data = new AnimData();
        try {
            InputStream in = AnimData.class.getResourceAsStream(path);
            DataInputStream dis = new DataInputStream(in);
            short[][][] frames = new short[dis.readUnsignedShort()][][];
            for (int f = 0; f < frames.length; f++) {
                frames[f] = new short[dis.readUnsignedByte()][7];
                for (int p = 0; p < frames[f].length; p++) {
                    frames[f][p][0] = (short) dis.readUnsignedByte();
                    for (int i = 1; i < 7; i++)
                        frames[f][p][i] = dis.readShort();
                }
            }
            int[][][] actions = new int[dis.readUnsignedByte()][][];
            for (int a = 0; a < actions.length; a++) {
                actions[a] = new int[dis.readUnsignedByte()][2];
                for (int s = 0; s < actions[a].length; s++) {
                    actions[a][s][0] = dis.readUnsignedShort();
                    actions[a][s][1] = dis.readUnsignedByte();
                }
            }
            dis.close();
            data.frames = frames;
            data.actions = actions;
        } catch (Exception e) {
            System.out.println("AnimData.load " + path + ": " + e);
        }
        return data;
    }
}
