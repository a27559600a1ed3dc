/*
 * Stand-in for MuPDF's MuPDFCore, the native PDF renderer the viewer draws pages with
 * (viewer/HQDelivery, viewer/BestFitGeneratorTask). It hands on to Apache PDFBox: opens a page
 * file, checks its password, gives the page size and draws the page, or a patch of it, at a
 * scale into an Android Bitmap. Every page file holds one page; page -2 means that page.
 */
package com.artifex.mupdf;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.rendering.PDFRenderer;

public class MuPDFCore {
	private static final HashMap open = new HashMap();
	private static long nextKey = 1;

	public long secureKey;
	private final File file;
	private PDDocument document;

	private MuPDFCore(File file, PDDocument document) {
		this.file = file;
		this.document = document;
		synchronized (open) {
			secureKey = nextKey++;
			open.put(secureKey, this);
		}
	}

	/** Null when the file can't be opened; a core that needs a password opens on authenticatePassword. */
	public static MuPDFCore init(String path) {
		File file = new File(path);
		if (!file.isFile()) return null;
		try {
			return new MuPDFCore(file, Loader.loadPDF(file));
		} catch (InvalidPasswordException e) {
			return new MuPDFCore(file, null);
		} catch (IOException e) {
			return null;
		}
	}

	public boolean needsPassword() {
		return document == null;
	}

	public boolean authenticatePassword(String password) {
		if (document != null) return true;
		if (password == null) return false;
		try {
			document = Loader.loadPDF(file, password);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public synchronized PointF getPageSize(int page) {
		PDRectangle box = document.getPage(pageIndex(page)).getCropBox();
		if (document.getPage(pageIndex(page)).getRotation() % 180 != 0)
			return new PointF(box.getHeight(), box.getWidth());
		return new PointF(box.getWidth(), box.getHeight());
	}

	/** Draws the page scaled to pageW x pageH; the patch at patchX,patchY of patchW x patchH goes to bm's top left. */
	public synchronized void drawPage(int page, Bitmap bm, int pageW, int pageH, int patchX, int patchY, int patchW, int patchH) {
		PointF size = getPageSize(page);
		BufferedImage image = new BufferedImage(patchW, patchH, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setBackground(Color.WHITE);
		g.clearRect(0, 0, patchW, patchH);
		g.translate(-patchX, -patchY);
		try {
			new PDFRenderer(document).renderPageToGraphics(pageIndex(page), g, pageW / size.x, pageH / size.y);
		} catch (IOException e) {
			// like a native renderer, leave what could not be drawn as it is
			return;
		} finally {
			g.dispose();
		}
		int[] pixels = image.getRGB(0, 0, patchW, patchH, null, 0, patchW);
		bm.setPixels(pixels, 0, patchW, 0, 0, patchW, patchH);
	}

	public static void destroy(long secureKey) {
		MuPDFCore core;
		synchronized (open) {
			core = (MuPDFCore) open.remove(secureKey);
		}
		if (core == null) return;
		synchronized (core) {
			if (core.document == null) return;
			try {
				core.document.close();
			} catch (IOException e) {
			}
			core.document = null;
		}
	}

	private static int pageIndex(int page) {
		return page < 0 ? 0 : page;
	}
}
