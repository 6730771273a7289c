// Part of the stand-in server for the DFT app (see StandInServer): a local replacement of its back ends.
package dftserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Pictures and media files made by code: plain PNGs and a tiny (track-less) MP4. */
final class Media {
    private Media() {
    }

    static {
        System.setProperty("java.awt.headless", "true");
    }

    static int clamp(int value) {
        return Math.max(1, Math.min(2048, value));
    }

    /** A light colour that follows from the key (path, stock id ...). */
    static Color colourOf(String key) {
        float hue = (key.hashCode() & 0xffff) / 65536f;
        return Color.getHSBColor(hue, 0.35f, 0.9f);
    }

    /** A plain picture in the key's colour with a darker border. */
    static byte[] png(int width, int height, String key) throws IOException {
        BufferedImage image = new BufferedImage(clamp(width), clamp(height), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color colour = colourOf(key);
        g.setColor(colour);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(colour.darker());
        g.drawRect(0, 0, image.getWidth() - 1, image.getHeight() - 1);
        g.dispose();
        return encode(image);
    }

    /**
     * A chart: the key's background with one line through the day's figures (previous close,
     * open, low or high, high or low, last), green when the stock rose, red when it fell.
     */
    static byte[] chart(int width, int height, String key, double[] points) throws IOException {
        BufferedImage image = new BufferedImage(clamp(width), clamp(height), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(colourOf(key).brighter());
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        if (points != null && points.length > 1) {
            double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
            for (double p : points) {
                min = Math.min(min, p);
                max = Math.max(max, p);
            }
            double span = max > min ? max - min : 1;
            int w = image.getWidth(), h = image.getHeight(), pad = Math.max(1, h / 10);
            int[] xs = new int[points.length], ys = new int[points.length];
            for (int i = 0; i < points.length; i++) {
                xs[i] = i * (w - 1) / (points.length - 1);
                ys[i] = pad + (int) Math.round((max - points[i]) / span * (h - 1 - 2 * pad));
            }
            g.setColor(points[points.length - 1] >= points[0] ? new Color(0x1E8C3A) : new Color(0xC62828));
            g.setStroke(new BasicStroke(Math.max(1, h / 60f)));
            g.drawPolyline(xs, ys, points.length);
        }
        g.dispose();
        return encode(image);
    }

    private static byte[] encode(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A tiny MP4 (ftyp + moov/mvhd with the duration + empty mdat): a valid file without tracks. */
    static byte[] mp4(int seconds) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(24);
        out.writeBytes("ftypisom");
        out.writeInt(0x200);
        out.writeBytes("isommp41");
        out.writeInt(116);
        out.writeBytes("moov");
        out.writeInt(108);
        out.writeBytes("mvhd");
        out.writeInt(0);                      // version, flags
        out.writeInt(0);                      // creation time
        out.writeInt(0);                      // modification time
        out.writeInt(1000);                   // time scale
        out.writeInt(Math.max(0, seconds) * 1000);
        out.writeInt(0x00010000);             // rate 1.0
        out.writeShort(0x0100);               // volume 1.0
        out.write(new byte[10]);              // reserved
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int m : matrix) {
            out.writeInt(m);
        }
        out.write(new byte[24]);              // pre-defined
        out.writeInt(1);                      // next track id
        out.writeInt(8);
        out.writeBytes("mdat");
        out.flush();
        return bytes.toByteArray();
    }
}
