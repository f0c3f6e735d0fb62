/*
 * Checks how CountDesignInfo reads a .dst design built with Dst and what it counts: moves, jumps,
 * colour changes, sequins, trims, stitch-length buckets and time. Each design is written to a
 * fresh temporary file and passed to the constructor. Its arguments here are the path, a second
 * value that is 0 except in the last check, the machine index and the speed step. The results are
 * then read straight from its public fields and its DesignInfoBean.
 */
package com.valtelin.swf.productivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valtelin.util.MachineTimeTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class CountDesignInfoTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CountDesignInfo count(Dst dst, int machine, int speed) throws Exception {
		File f = dst.write(tmp.newFile());
		return new CountDesignInfo(f.getPath(), 0, machine, speed);
	}

	/**
	 * Gathers the eight length buckets, 1 to 12 mm, in the order the expectations list them.
	 */
	private static int[] buckets(CountDesignInfo c) {
		DesignInfoBean b = c.myCouInfo;
		return new int[] { b.getM_StiInfo_1mm(), b.getM_StiInfo_2mm(), b.getM_StiInfo_3mm(), b.getM_StiInfo_4mm(),
				b.getM_StiInfo_5mm(), b.getM_StiInfo_6mm(), b.getM_StiInfo_8mm(), b.getM_StiInfo_12mm() };
	}

	@Test
	public void recordsAreDecodedAndCountedByKindUpToTheEndRecord() throws Exception {
		CountDesignInfo c = count(new Dst().add(Dst.STITCH, 121, -121).add(Dst.JUMP, -40, 13, 2)
				.add(Dst.COLOR, 0, 0).add(Dst.SEQUIN, 0, 0).add(Dst.JUMP, 7, 0, 3).add(Dst.STITCH, 7, 0)
				.add(Dst.SEQUIN, 0, 0).add(Dst.STITCH, 1, 1), 0, 0);
		// the largest move reads back whole on both axes
		assertEquals(121 - 40 - 40 + 7 * 4 + 1, (int) c.cp_x);
		// y comes back with the sign of every dy flipped: 121 - 13 - 13 - 1 = 94, while x is the
		// plain sum of the x moves, 70.
		assertEquals(121 - 13 - 13 - 1, (int) c.cp_y);
		// Only the two jumps before the sequin record count as jumps; the three after it go to the
		// sequin counts below.
		assertEquals(2, c.Jump_Stitch);
		assertEquals(1, c.myCouInfo.getM_ColorChange());
		// a jump inside a sequin section drops a sequin and counts as a stitch
		assertEquals(3, c.myCouInfo.getM_TotalSpangle());
		// 4 is the three jumps plus the stitch (7, 0) that come before the second sequin record;
		// the final stitch (1, 1) is not in it.
		assertEquals(4, c.myCouInfo.getM_TotalSequinStitch());
		assertEquals(1 + 3 + 1 + 1, c.myCouInfo.getM_TotalStitch());
		assertTrue(c.myCouInfo.isM_SQRadio());
		// the standard end record, 0xF3, is no colour change
		assertEquals(1, count(new Dst().add(Dst.COLOR, 0, 0).add(0xF3, 0, 0), 0, 0).myCouInfo.getM_ColorChange());
	}

	@Test
	public void fourJumpsInARowAfterAStitchMakeOneTrim() throws Exception {
		assertEquals(1, count(new Dst().add(Dst.STITCH, 5, 0).add(Dst.JUMP, 50, 0, 4), 0, 0).myCouInfo.getM_Trim());
		// Two runs of three jumps split by a stitch make no trim, so the four jumps must come
		// without a break.
		assertEquals(0, count(new Dst().add(Dst.STITCH, 5, 0).add(Dst.JUMP, 50, 0, 3).add(Dst.STITCH, 5, 0)
				.add(Dst.JUMP, 50, 0, 3), 0, 0).myCouInfo.getM_Trim());
		// A colour change between two jumps also breaks the run.
		assertEquals(0, count(new Dst().add(Dst.STITCH, 5, 0).add(Dst.JUMP, 50, 0, 2).add(Dst.COLOR, 0, 0)
				.add(Dst.JUMP, 50, 0, 2), 0, 0).myCouInfo.getM_Trim());
	}

	@Test
	public void stitchesFallInTheBucketOfTheirLongerAxis() throws Exception {
		Dst d = new Dst();
		// Each length gives two stitches whose longer axis is that length, first on x and then on
		// y, so each length adds two to one bucket. In tenths of a millimetre, 10 falls alone in
		// the 1 mm bucket, 11 and 20 in the 2 mm one, 61 and 80 in the 8 mm one, and 81 and 121 in
		// the 12 mm one.
		for (int len : new int[] { 10, 11, 20, 21, 30, 31, 40, 41, 50, 51, 60, 61, 80, 81, 121 })
			d.add(Dst.STITCH, len, -len / 2).add(Dst.STITCH, len / 3, -len);
		assertArrayEquals(new int[] { 2, 4, 4, 4, 4, 4, 4, 4 }, buckets(count(d, 0, 0)));
	}

	@Test
	public void eachStitchTakesTheTableTimeOfItsLengthNoShorterThanTheSpeedFloor() throws Exception {
		MachineTimeTable t = new MachineTimeTable();
		// DM [Multi] at speed step 2 (1400 rpm) has its floor at 50
		assertEquals(429, t.swf_spm_tbl[0][49]);
		// The 30-long stitch is raised to the floor of 50 and timed at index 49, while the 70-long
		// one uses its own index 69, so the index is the length, raised to the floor, less one.
		CountDesignInfo dm = count(new Dst().add(Dst.STITCH, 30, 0, 100).add(Dst.STITCH, 0, 70, 100), 0, 2);
		assertEquals(100 * 429 + 100 * t.swf_spm_tbl[0][69], dm.Time_Sum, 0);
		assertEquals(100 * 500, 100 * t.swf_spm_tbl[0][69]);
		// GE [Multi] keeps the 20 floor up to step 12, then 10 more a step
		assertEquals(100 * t.swf_spm_tbl[5][19], count(new Dst().add(Dst.STITCH, 5, 0, 100), 5, 12).Time_Sum, 0);
		assertEquals(100 * t.swf_spm_tbl[5][39], count(new Dst().add(Dst.STITCH, 5, 0, 100), 5, 14).Time_Sum, 0);
		// inside a sequin section a DM stitch takes the fixed 1200 rpm time
		assertEquals(500, count(new Dst().add(Dst.SEQUIN, 0, 0).add(Dst.STITCH, 5, 0), 0, 0).Time_Sum, 0);
		// seconds: the table time, and 20 s for each minute of thread breakage
		File f = new Dst().add(Dst.STITCH, 5, 0, 1000).write(tmp.newFile());
		// The second constructor argument is the breakage minutes here: 1000 stitches × 400 /
		// 10000 = 40 s, plus 5 × 20 s, makes 140 s.
		assertEquals(1000 * 400 / 10000.0 + 5 * 20, new CountDesignInfo(f.getPath(), 5, 0, 0).myCouInfo.getM_totalCal(), 0.01);
	}
}
