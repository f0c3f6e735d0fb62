/*
 * Builds two lookup tables of stitch times once per instance: fill turns each {top, base, drop}
 * row below into 121 entries. For example, the first row at length 50 gives rpm = 1500 - 10 × 10 =
 * 1400, and 600000 / 1400 rounds to 429.
 */
package com.valtelin.util;

import java.io.Serializable;

/**
 * Time of one stitch, in 1/10000 s, by machine type and stitch length. Entry [type][length - 1]
 * holds 600000 / rpm for a length of 1 to 121 (0.1 mm units), where the speed falls with the
 * length: rpm = top - drop * max(0, length - base).
 */
public class MachineTimeTable implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final int MAX_LENGTH = 121;

	// {top, base, drop} of each machine type, in TabMachine.Value_machine order
	private static final int SWF_SPEED[][] = {
	/* DM [Multi] */{1500, 40, 10},
	/* JUMBO 56   */{1300, 40, 10},
	/* SB [Multi] */{1200, 35, 10},
	/* K [Multi]  */{1000, 55, 10},
	/* E [Multi]  */{900, 65, 10},
	/* GE [Multi] */{900, 20, 5},
	/* DM [Small] */{1500, 40, 10},
	/* K [Small]  */{1000, 35, 10},
	/* E [Small]  */{1000, 34, 10},
	/* SB 28 Heads*/{950, 50, 5},
	};
	// {top, base, drop} of the compared machine B types
	private static final int OTHER_SPEED[][] = {
		{950, 59, 5},
		{950, 79, 5},
		{1400, 40, 10},
		{1300, 42, 5},
		{1200, 40, 5},
		{1250, 30, 5},
	};

	public int swf_spm_tbl[][];
	public int other_spm_tbl[][];

	public MachineTimeTable() {
		swf_spm_tbl = fill(SWF_SPEED);
		other_spm_tbl = fill(OTHER_SPEED);
	}

	private static int[][] fill(int speed[][]) {
		int tbl[][] = new int[speed.length][MAX_LENGTH];
		for (int type = 0; type < speed.length; type++) {
			for (int length = 1; length <= MAX_LENGTH; length++) {
				// With these rows rpm stays positive up to length 121. The lowest is 1000 - 10 ×
				// 87 = 130. A row that reached zero would divide by zero.
				int rpm = speed[type][0] - speed[type][2] * Math.max(0, length - speed[type][1]);
				tbl[type][length - 1] = (int) Math.round(600000.0 / rpm);
			}
		}
		return tbl;
	}
}
