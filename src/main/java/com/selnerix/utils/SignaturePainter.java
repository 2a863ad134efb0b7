/*
 * Decodes a binary signature-pad recording into a list of path points and renders them as black
 * strokes on a white bitmap. Init must run first: it keeps the raw bytes, validates a 9-byte
 * header through PadHeader, then reads 8-byte point records. GetImage only reads that point list,
 * crops to the points' bounding box and can scale the drawing to a requested size.
 */
package com.selnerix.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.selnerix.statusandroid.Formulars;
import com.selnerix.statusandroid.Tools;

import java.util.ArrayList;

public class SignaturePainter {
	private PadHeader header;
	private ArrayList<Formulars.PathPoint> points;
	/**
	 * Holds the array given to Init, assigned before any validation, so it keeps that input even
	 * when Init throws.
	 */
	public byte[] SignatureBin = new byte[0];
	public String error = "";

	public Bitmap GetImage() {
		return GetImage(-1, -1);
	}

	public Bitmap GetImage(int width, int height) {
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(3);
		// xmin and ymin start at -1 to mean not yet set, while xmax and ymax are exclusive bounds,
		// one past the largest coordinate.
		short xmin = -1, ymin = -1;
		int xmax = 1, ymax = 1;
		for (Formulars.PathPoint p : points) {
			if (xmin < 0 || xmin > p.getX())
				xmin = p.getX();
			if (ymin < 0 || ymin > p.getY())
				ymin = p.getY();
			if (xmax < (p.getX() + 1))
				xmax = p.getX() + 1;
			if (ymax < (p.getY() + 1))
				ymax = p.getY() + 1;

		}
		int realwidth = xmax - xmin;
		int realheight = ymax - ymin;
		int w, h;
		double factor = 1;
		if (width > 0 && height > 0) {
			double fx = width / (double) realwidth;
			double fy = height / (double) realheight;
			// Taking the smaller factor keeps the aspect ratio: a 200x100 drawing fitted to
			// 400x400 gives fx=2, fy=4, factor 2, so w=401 and h=201, and h is then raised to 400
			// below.
			factor = fx < fy ? fx : fy;
			w = (int) ((realwidth * factor + 1));
			h = (int) ((realheight * factor + 1));
		} else {
			w = realwidth;
			h = realheight;
		}
		Bitmap bm;
		if (h < height)
			h = height;
		if (w < width)
			w = width;
		bm = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bm);

		// Fill the background white with one wide diagonal stroke
		Paint black = new Paint();
		black.setColor(Color.WHITE);
		float len = (float) Math.sqrt(w * w + h * h);
		black.setStrokeWidth(len);
		canvas.drawLine(0, 0, w, h, black);

		Formulars.PathPoint old = new Formulars.PathPoint();
		for (Formulars.PathPoint p : points) {
			// A point whose drawLine() is true is joined to the previous point, both shifted by
			// the minimum corner and scaled; for the first point the previous one is a default
			// PathPoint.
			if (p.drawLine())
				canvas.drawLine((float) ((p.getX() - xmin) * factor), (float) ((p.getY() - ymin) * factor), (float) ((old.getX() - xmin) * factor), (float) ((old.getY() - ymin) * factor), paint);
			old = p;
		}
		return bm;
	}

	public void Init(byte[] bindata) throws Exception {
		byte[] content = new byte[0];
		SignatureBin = bindata;
		header = PadHeader.FromByteArray(bindata);
		if (header == null)
			throw new Exception("Head is undefined");
		if (SignatureBin.length < 5)
			throw new Exception("To less data");
		points = new ArrayList<Formulars.PathPoint>();
		// Version 1 parses the whole array, version 2 leaves off its last 16 bytes, and any other
		// version leaves content empty, so no points are read.
		if (header.version == 1) {
			content = new byte[SignatureBin.length];
			System.arraycopy(SignatureBin, 0, content, 0, SignatureBin.length);
		} else if (header.version == 2) {
			content = new byte[SignatureBin.length - 16];
			System.arraycopy(SignatureBin, 0, content, 0, SignatureBin.length - 16);
		}

		// Each point: four big-endian shorts (x, y, ftime, ltime); a negative x marks a line end
		int i = 9;
		short x, y, ftime, ltime;
		boolean endLine = false;
		// Records start after the 9 header bytes and need 8 bytes each; a trailing partial record
		// reads past the end and throws.
		while (i < content.length) {
			// The left operand is evaluated first, so the first byte is the high byte: 0x01 then
			// 0x2C gives 300; masking with 0xff stops the low byte from sign-extending.
			x = (short) ((short) (content[i++] << 8) | (short) (content[i++] & 0xff));
			if (x < 0) {
				endLine = true;
				x = (short) Math.abs(x);
			} else
				endLine = false;
			y = (short) ((short) (content[i++] << 8) | (short) (content[i++] & 0xff));
			ftime = (short) ((short) (content[i++] << 8) | (short) (content[i++] & 0xff));
			ltime = (short) ((short) (content[i++] << 8) | (short) (content[i++] & 0xff));
			points.add(new Formulars.PathPoint(x, y, ftime, ltime, endLine));
		}
	}

	private static class PadHeader {
		private static final long mindate = 1000;
		public short version = 0;

		public PadHeader(short version, long startdate) throws Exception {
			if ((version < 1) || (version > 255))
				throw new Exception("Version can not be smaller than 1 or bigger than 255");

			if (startdate < mindate)
				throw new Exception("Startdate can not be earlier than 1.1.1970");
			this.version = version;
		}

		public static PadHeader FromByteArray(byte[] values) throws Exception {
			if (values == null || values.length == 0)
				return null;
			// values[0] is a signed byte, so a first byte of 128 or more becomes negative and the
			// constructor rejects it.
			short version = values[0];
			long startdate = Tools.getLongFromBytesMSB(values, 1, 8);
			PadHeader ph = new PadHeader(version, startdate);
			return ph;
		}

	}

}
