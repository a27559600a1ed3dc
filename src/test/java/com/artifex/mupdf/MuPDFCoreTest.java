/*
 * Tests MuPDFCore on a one-page PDF that PDFBox writes under a user password. Opening a missing
 * file gives null. The page asks for a password and accepts only the right one. The page size is
 * read in points. A patch rendered at twice the page's size shows the square only where its corner
 * falls.
 */
package com.artifex.mupdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MuPDFCoreTest {

	/** Writes a 200 x 300 pt one-page PDF under a user password, a black 100 pt square in its top left (or bottom right) corner. */
	public static void writeProtectedPage(File file, String password, boolean topLeft) throws Exception {
		try (PDDocument doc = new PDDocument()) {
			PDPage page = new PDPage(new PDRectangle(200, 300));
			doc.addPage(page);
			try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
				// PDF y grows upward, so the top-left square spans x 0..100 and y 200..300. The
				// other one spans x 100..200 and y 0..100.
				content.addRect(topLeft ? 0 : 100, topLeft ? 200 : 0, 100, 100);
				content.fill();
			}
			// The owner password is derived from the user password, so the test only needs
			// "secret".
			StandardProtectionPolicy policy = new StandardProtectionPolicy("owner-" + password, password, new AccessPermission());
			policy.setEncryptionKeyLength(128);
			doc.protect(policy);
			doc.save(file);
		}
	}

	static boolean dark(Bitmap b, int x, int y) {
		// A pixel counts as dark when its red channel is below 64; the black fill gives 0.
		return Color.red(b.getPixel(x, y)) < 64;
	}

	@Test
	public void opensAProtectedPageWithItsPasswordAndDrawsAPatchOfIt() throws Exception {
		File file = File.createTempFile("page", ".pdf");
		writeProtectedPage(file, "secret", true);
		// A path with no file behind it must return null from init rather than throw.
		assertNull(MuPDFCore.init(file.getPath() + ".missing"));

		MuPDFCore core = MuPDFCore.init(file.getPath());
		assertTrue(core.needsPassword());
		assertFalse(core.authenticatePassword("wrong"));
		assertTrue(core.authenticatePassword("secret"));
		// The size comes back in points and matches the 200 x 300 rectangle written above.
		PointF size = core.getPageSize(-2);
		assertEquals(200f, size.x, 0.01f);
		assertEquals(300f, size.y, 0.01f);

		// the page at 400 x 600: the square is 0..200 x 0..200; the patch 150..250 x 150..250 straddles its corner
		Bitmap patch = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		// At 400 x 600 the square covers pixels 0..199. The patch starts at 150,150, so only patch
		// pixels 0..49 on each axis are dark. Of the four samples, only (10,10) lies there.
		core.drawPage(-2, patch, 400, 600, 150, 150, 100, 100);
		assertTrue(dark(patch, 10, 10));
		assertFalse(dark(patch, 90, 10));
		assertFalse(dark(patch, 10, 90));
		assertFalse(dark(patch, 90, 90));
		// Frees the native document by its key; core is not used after this.
		MuPDFCore.destroy(core.secureKey);
	}
}
