/*
 * Runs FontFileGenerator on a short text and reads the file it writes byte by byte. It checks the
 * header, the per-character index and each glyph's bit rows against the bitmaps the generator
 * keeps in getBitmapList; le reads the file's little-endian numbers. The second test checks that a
 * character outside the 16-bit range counts as one and does not take the character after it along.
 */
package com.quatetec.fonttoollib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import bririvio.newlife.AppRun;

/**
 * NATIVE graphics makes Bitmaps hold real rendered glyph pixels; the pixel comparisons and the lit
 * > 0 checks depend on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontFileGeneratorTest {

    /**
     * A fresh folder for each test, removed afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds the value from the last byte down, e.g. 40 00 00 00 gives 64. Four bytes with the top
     * bit set give a negative int, which is why FF FF FF FF compares equal to 0xffffffff, itself
     * -1 as an int.
     */
    private static int le(byte[] b, int at, int n) {
        int v = 0;
        for (int i = n - 1; i >= 0; i--) {
            v = (v << 8) | (b[at + i] & 0xff);
        }
        return v;
    }

    /**
     * Format (FontFileGenerator, CharacterInfo): header chip-as-hex and size, 4 bytes each, low
     * byte first; per character code (2), line bytes (1), line pixels (1), data offset (4); FF FF FF
     * FF; then per character size rows of line bytes, a row padded to whole 32-bit words, bit 7 the
     * leftmost pixel, a bit set where the glyph's pixel is lit.
     */
    @Test
    public void twoCharactersGiveHeaderIndexAndRowPaddedBits() throws Exception {
        AppRun.server();
        File out = new File(tmp.getRoot(), "font64.bin");
        FontFileGenerator generator = new FontFileGenerator();
        generator.setSize(64);
        generator.setText("WiW"); // the repeated W is dropped
        generator.setOutPutFile(out.getPath());
        assertTrue(generator.generateFile());

        byte[] f = Files.readAllBytes(out.toPath());
        assertEquals(0x98660, le(f, 0, 4));
        assertEquals(64, le(f, 4, 4));
        // Two index entries of 8 bytes follow the 8-byte header, so the end mark sits at 24.
        assertEquals(0xffffffff, le(f, 8 + 2 * 8, 4));
        assertEquals(2, generator.getBitmapList().size());
        // Glyph data starts after header, index and end mark: 8 + 16 + 4 = 28.
        int offset = 8 + 2 * 8 + 4;
        int[] lineBytes = new int[2];
        for (int k = 0; k < 2; k++) {
            Bitmap glyph = generator.getBitmapList().get(k);
            int w = glyph.getWidth();
            int at = 8 + k * 8;
            assertEquals(64, glyph.getHeight());
            assertEquals("Wi".charAt(k), le(f, at, 2));
            lineBytes[k] = f[at + 2];
            // Row bytes are the width rounded up to whole 32-bit words, e.g. width 40 gives (40 +
            // 31) / 32 * 4 = 8 and width 20 gives 4.
            assertEquals((w + 31) / 32 * 4, lineBytes[k]);
            assertEquals(w, f[at + 3] & 0xff);
            assertEquals(offset, le(f, at + 4, 4));
            int lit = 0;
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < lineBytes[k] * 8; x++) {
                    // Pixel x sits in byte x / 8 at bit 7 - x % 8, e.g. x = 10 is bit 5 of byte 1.
                    int bit = (f[offset + y * lineBytes[k] + x / 8] >> (7 - x % 8)) & 1;
                    // Padding columns past the glyph's width must be 0, and a pixel counts as lit
                    // only when red, green and blue are all above 0.
                    int p = x < w ? glyph.getPixel(x, y) : 0;
                    int want = Color.red(p) > 0 && Color.green(p) > 0 && Color.blue(p) > 0 ? 1 : 0;
                    assertEquals("char " + k + " x " + x + " y " + y, want, bit);
                    lit += bit;
                }
            }
            assertTrue(lit > 0);
            // The next glyph's rows follow directly after 64 rows of this glyph's row bytes.
            offset += lineBytes[k] * 64;
        }
        assertEquals(8, lineBytes[0]); // W is wider than 32 pixels at 64
        assertEquals(4, lineBytes[1]);
        // Nothing may follow the last glyph: 28 + 8 * 64 + 4 * 64 = 796 bytes here.
        assertEquals(offset, f.length);
    }

    @Test
    public void aCharacterAfterASupplementaryOneIsKept() throws Exception {
        File out = new File(tmp.getRoot(), "font16.bin");
        FontFileGenerator generator = new FontFileGenerator();
        generator.setSize(16);
        generator.setText("A\uD840\uDC00B"); // A, U+20000, B
        generator.setOutPutFile(out.getPath());
        assertTrue(generator.generateFile());
        byte[] f = Files.readAllBytes(out.toPath());
        // The surrogate pair makes one character, so there are three bitmaps and three index
        // entries, with B at 8 + 16 and the end mark at 8 + 24.
        assertEquals(3, generator.getBitmapList().size());
        assertEquals('A', le(f, 8, 2));
        assertEquals(0x0000, le(f, 8 + 8, 2)); // low 16 bits of U+20000
        assertEquals('B', le(f, 8 + 16, 2));
        assertEquals(0xffffffff, le(f, 8 + 3 * 8, 4));
    }
}
