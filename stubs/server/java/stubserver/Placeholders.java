package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/** Small plain files for the URLs the seed names: solid-colour PNGs and one-line HTML pages. */
final class Placeholders {
    private static final Pattern SIZE = Pattern.compile("(\\d{1,4})x(\\d{1,4})");

    private Placeholders() {
    }

    /** A PNG in one colour taken from the name; a "WxH" in the name sets its size (else 64x64). */
    static byte[] png(String name) {
        Matcher m = SIZE.matcher(name);
        int w = 64;
        int h = 64;
        if (m.find()) {
            w = Math.max(1, Integer.parseInt(m.group(1)));
            h = Math.max(1, Integer.parseInt(m.group(2)));
        }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static String html(String title) {
        String t = title.replace("&", "&amp;").replace("<", "&lt;");
        return "<html><head><title>" + t + "</title></head><body><h1>" + t + "</h1></body></html>";
    }
}
