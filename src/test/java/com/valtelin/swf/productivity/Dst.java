/*
 * Builds a design in memory and saves it: add appends one 3-byte record per call, and the repeat
 * form appends the same record several times. write then appends a zero record and saves the
 * bytes, so every record must be added before write.
 */
package com.valtelin.swf.productivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes .dst designs for the tests: a 512-byte header, then 3-byte records whose moves are coded
 * in balanced ternary (1, 3, 9, 27, 81) and whose third byte carries the record kind.
 */
public class Dst {
	/**
	 * Third-byte values for each record kind; the move bits are ORed onto them.
	 */
	public static final int STITCH = 0x03, JUMP = 0x83, COLOR = 0xC3, SEQUIN = 0x43;

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	public Dst() {
		for (int i = 0; i < 512; i++)
			out.write(' ');
	}

	// {weight, byte, x+ bit, x- bit, y+ bit, y- bit}
	private static final int[][] DIGITS = { { 81, 2, 2, 3, 5, 4 }, { 27, 1, 2, 3, 5, 4 }, { 9, 0, 2, 3, 5, 4 },
			{ 3, 1, 0, 1, 7, 6 }, { 1, 0, 0, 1, 7, 6 } };

	/**
	 * Each digit, from 81 down to 1, takes its weight off a coordinate once the remainder is past
	 * half that weight. So 121 sets every positive digit, and -40 becomes -27 - 9 - 3 - 1. A move
	 * beyond ±121 leaves a remainder that is dropped.
	 */
	public Dst add(int kind, int dx, int dy) {
		int[] b = { 0, 0, kind };
		for (int[] d : DIGITS) {
			int w = d[0];
			if (dx > w / 2) { dx -= w; b[d[1]] |= 1 << d[2]; }
			else if (dx < -w / 2) { dx += w; b[d[1]] |= 1 << d[3]; }
			if (dy > w / 2) { dy -= w; b[d[1]] |= 1 << d[4]; }
			else if (dy < -w / 2) { dy += w; b[d[1]] |= 1 << d[5]; }
		}
		for (int v : b)
			out.write(v);
		return this;
	}

	public Dst add(int kind, int dx, int dy, int times) {
		for (int i = 0; i < times; i++)
			add(kind, dx, dy);
		return this;
	}

	/**
	 * The three zero bytes form the last record; the parent folders are created first so that
	 * nested design paths can be written.
	 */
	public File write(File file) throws IOException {
		out.write(0);
		out.write(0);
		out.write(0);
		file.getParentFile().mkdirs();
		FileOutputStream f = new FileOutputStream(file);
		f.write(out.toByteArray());
		f.close();
		return file;
	}
}
