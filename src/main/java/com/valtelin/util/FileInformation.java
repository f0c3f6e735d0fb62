/*
 * Decodes a stitch design file: a 512-byte header followed by 3-byte records. From these it
 * gathers stitch, jump, trim, color-change and sequin counts, step-length buckets, estimated run
 * time and the design extent. Dst1stepRead decodes one record into TempX/TempY and a type code.
 * While DISP_FLAG is false it also updates those counters and calls SumOfMultiRPM for time and
 * stitch length. doFind_Center_XY makes that counting pass and then sets DISP_FLAG, so a later
 * drawDST pass only classifies records and does not count them twice. drawDST tracks the pen,
 * sends segments to mpp, fits the design into 480 by 582 and copies the totals into myCouInfo.
 */
package com.valtelin.util;

import com.valtelin.swf.productivity.DesignInfoBean;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * All decoding state lives in instance fields that nothing here resets: the counters, the trim and
 * sequin flags, DISP_FLAG, the extent seeds and the pen position. Each file therefore needs a
 * fresh instance. A second doFind_Center_XY on the same instance would only classify records,
 * because DISP_FLAG stays true.
 */
public class FileInformation {
	/**
	 * Snapshot of Total_JumpLength. It is refreshed when a record falls through to the end of
	 * Dst1stepRead, and after each record of doFind_Center_XY.
	 */
	public int jumpLengthSum;

	public static final int SCREEN_X0 = 0;
	public static final int SCREEN_Y0 = 0;

	private float m_BobbinFrequency;
	private char[] m_TotalWorkingTime; // Machine Total Work time
	private double m_TotalLossTime; // Machine Total Loss Time
	private double m_LossTimeBobbinChangeEdit;
	private double m_LossTimeThreadBreakage;
	private double m_ProductShift; // Machine Products per one shift
	private double m_StitchPerHead;
	private double m_StitchPerHourHead;
	private double m_StitchPerHeadPercent;

	// COMMAND type
	public static final int NORMAL = 1;
	public static final int JUMP = 0;
	public static final int ANGLE = 1;
	/**
	 * Besides naming commands, these two values are what Dst1stepRead returns for a sequin toggle
	 * record and what it stores in SQCode. SumOfMultiRPM compares SQCode with SEQUIN_START_CODE to
	 * choose its fixed sequin times instead of table times.
	 */
	public static final int SEQUIN_START_CODE = 4;
	public static final int SEQUIN_END_CODE = 5;

	// main menu type
	public static final int MSB = 2;
	public static final int MNF = 1;
	public static final int MDM = 0;
	public static final int MK = 3;

	public static final int MBARUDAN = 3;
	public static final int JUMBO = 1;
	public static final int MTANG = 0;
	public static final int MTAJIMA = 2;
	public static final int ME = 4;
	public static final int MGE = 5;
	public static final int BARUDAN28 = 5;
	public static final int STAJIMA = 4;
	public static final int SDM = 6;
	public static final int SK = 7;
	public static final int SE = 8;
	public static final int SB28 = 9;
	public static final int MCE = 10;
	public static final int MTA = 11;
	public static final int MCA = 12;
	public static final int DUDM = 13;
	public static final int DUK = 14;

	/**
	 * Running pen position. Each record adds TempX to cp_x and subtracts TempY from cp_y, so cp_y
	 * holds the negated sum of the y steps. drawDST resets both to 0, while doFind_Center_XY
	 * leaves them at the last position it reached.
	 */
	public double cp_x = 0.0;
	public double cp_y = 0.0;
	public double z = 0.0;

	/**
	 * Mean of the positions drawDST reaches after each record, computed at the end of its walk.
	 */
	public double center_x;
	public double center_y;

	/**
	 * Factor that drawDST chooses so the longer relative side of the design fills the 480 by 582
	 * area.
	 */
	public double scale = 0.0;

	/**
	 * Time_Sum collects the per-step times SumOfMultiRPM adds for the main machine type. drawDST
	 * divides it by 10000 and then by 60.
	 */
	double Time_Sum = 0; // sum of converted drawing time
	double Time_Cal = 0; // drawing time double type
	/**
	 * The same pair for the compared machine type, filled from other_spm_tbl instead of
	 * swf_spm_tbl.
	 */
	double CTime_Sum = 0;
	double CTime_Cal = 0;

	/**
	 * Counts normal stitch records and, while sequin mode is on, jump records as well.
	 */
	int Total_Stitch = 0; // Total count of Stitch(jump & Work)
	/**
	 * Jump records seen outside sequin mode.
	 */
	int Jump_Stitch = 0; // Total count of jump Stitch
	/**
	 * Grown only inside SumOfMultiRPM. The running sum is truncated to int after each step, so
	 * fractions of each step are lost.
	 */
	int Total_StitchLength = 0; // Total length of Stitch
	/**
	 * Grows with every jump record in the counting pass, truncated the same way as
	 * Total_StitchLength.
	 */
	int Total_JumpLength = 0; // Total length of jump
	int Color_Change = 0;
	/**
	 * Histogram of step lengths by the larger of |x| and |y|. Steps of 0-10 go to 1mm, 11-20 to
	 * 2mm, and so on in tens up to 60; 61-80 go to 8mm and 81-127 to 12mm.
	 */
	int StiInfo_1mm = 0;
	int StiInfo_2mm = 0;
	int StiInfo_3mm = 0;
	int StiInfo_4mm = 0;
	int StiInfo_5mm = 0;
	int StiInfo_6mm = 0;
	int StiInfo_8mm = 0;
	int StiInfo_12mm = 0;

	// design extent
	int xx = 0;
	int yy = 0;
	/**
	 * The counting pass seeds these and widens them from xx and yy. drawDST widens them further
	 * and then replaces each with an average.
	 */
	public double min_x = 0;
	public double max_x = 0;
	public double min_y = 0;
	public double max_y = 0;

	boolean minmaxflag_x = false;
	boolean intminmaxflag_y = false;
	boolean minmaxflag_y = false;
	int DrawLine = 1;
	/**
	 * False during the counting pass. doFind_Center_XY sets it true when it finishes, after which
	 * Dst1stepRead only classifies records; nothing here sets it back.
	 */
	boolean DISP_FLAG;
	boolean TEST_FLAG = false;
	/**
	 * Set by each normal stitch and cleared when an auto trim is counted. Jump records advance
	 * Trim_Cnt only while it is set.
	 */
	boolean TRIM_FLAG = false;
	/**
	 * Length of the current run of jumps since the last stitch. Stitches, color changes, 0xf3
	 * records and each counted auto trim reset it.
	 */
	int Trim_Cnt = 0;
	/**
	 * Number of runs of four jumps that followed a stitch. It is published as the trim count.
	 */
	int AutoTrim = 0;
	/**
	 * Toggled by each 0x43 record in the counting pass. While it is set, jumps count as sequins
	 * and spangles and add time.
	 */
	boolean SQ_START_FLAG = false;

	// SEQUIN
	int Sequin_Cnt = 0;
	int Spangle_Cnt = 0;
	/**
	 * Result of the last sequin toggle, either 4 or 5; it is 0 until the first toggle record.
	 */
	int SQCode = 0;
	boolean ISSQ_DESIGN = false;

	/**
	 * Public copies of Jump_Stitch, Total_Stitch, Trim_Cnt and AutoTrim. They are refreshed at the
	 * same points as jumpLengthSum.
	 */
	public int myJump_Stitch;
	public int myTotal_Stitch;
	public int myTrim_Cnt;
	public int myAutoTrim;
	/**
	 * Signed x and y step of the record Dst1stepRead decoded last. Callers read them right after
	 * the call, before the next record overwrites them.
	 */
	public int TempX;
	public int TempY;
	// Design statistics
	int m_TotalStitch, m_TotalJumpLength, m_TotalJumpStitch;
	int m_TotalStitchLength, m_ColorChange, m_ConsumptionThread;
	int m_TotalSequinStitch, m_TotalSpangle, m_Trim;
	/**
	 * Set by drawDST: m_SQRadio is true when any sequin toggle record was seen, and m_NRadio is
	 * true otherwise. The two always hold opposite values.
	 */
	boolean m_SQRadio;
	boolean m_NRadio;

	// Edit Mode Time
	private double CWorkTime;
	private double WorkTime;
	private char[] m_CTotalWorkingTime;
	private double m_CLossTimeBobbinChangeEdit;
	private double m_CLossTimeThreadBreakage;
	private double m_CProductShift; // Machine Products per one shift
	private double m_CStitchPerHead;
	private double m_CStitchPerHourHead;
	private double m_CStitchPerHeadPercent;
	private double m_CTotalLossTime;

	// XY Area
	boolean IsRun_Flag = false;
	double XYWorkArea = 0;
	double DesignSize = 0;
	double T_Ratio = 0.0;

	/**
	 * These are static, so all instances share one drawing area. Each drawDST call sets it to 480
	 * by 582, replacing any size set through setWidth or setHeight.
	 */
	public static int width;
	public static int height;

	/**
	 * Receives each segment and color change from drawDST.
	 */
	public myPolygonPanel mpp = new myPolygonPanel();

	/**
	 * End of the last segment sent to mpp. drawDST does not reset it, so on a fresh instance the
	 * first segment starts at 0,0; on a later call it starts where the previous drawing ended.
	 */
	public double old_x = 0.0;
	public double old_y = 0.0;

	/**
	 * Source of swf_spm_tbl and other_spm_tbl, read by machine type and by step length minus one.
	 */
	MachineTimeTable machiTimeTable = new MachineTimeTable();
	/**
	 * Receives the finished statistics at the end of drawDST.
	 */
	DesignInfoBean myCouInfo = new DesignInfoBean();

	public FileInformation() {
	}

	// calc drawTime , total stitch, color, area
	void doFind_Center_XY(DataInputStream dis) throws IOException {
		// Counting pass. It reads records until the end record or until fewer than 3 bytes remain,
		// while Dst1stepRead updates the counters, the trim and sequin state and the extent.
		int data = 0;
		int lp = 0;
		double SumCP_X = 0.0, SumCP_Y = 0.0;

		// If the stream is shorter than the header, fewer than 3 bytes remain and no record is
		// read.
		dis.skipBytes(512);

		// A trailing partial record of one or two bytes is left unread.
		while (dis.available() >= 3) {
			data = Dst1stepRead(dis);
			// Type 6 means a third byte of zero. The end record is neither counted nor applied to
			// the position.
			if (data == 6)
				break;
			// This position is not used for the extent. Dst1stepRead tracks the extent through xx
			// and yy.
			cp_x += TempX;
			cp_y -= TempY;
			jumpLengthSum = Total_JumpLength;
			myTotal_Stitch = Total_Stitch;
			myJump_Stitch = Jump_Stitch;
			myTrim_Cnt = Trim_Cnt;
			myAutoTrim = AutoTrim;

			SumCP_X += cp_x;
			SumCP_Y += cp_y;
			lp++;
		}
		DISP_FLAG = true;
		IsRun_Flag = true;
		// The stream is closed here, so drawDST needs a new stream opened at the start of the
		// file.
		dis.close();
	}

	// draw DSTFile
	void drawDST(DataInputStream dis) {
		// Drawing pass. In classify-only mode it replays the records with Dst1stepRead, sends
		// every segment to mpp and widens the extent. It then derives the bounds, center, scale
		// and design size, and copies the counters gathered earlier into myCouInfo. An IOException
		// is printed, and everything after the failing read is skipped, including the myCouInfo
		// update. The stream is left open.
		int data = 0;
		int color = 0;
		int lp = 0;

		// Counts 0x43 records. In classify-only mode Dst1stepRead returns 4 for both start and end
		// toggles, so this counts every toggle.
		int IsSQCnt = 0;

		double ThrdBrk = 0.0;
		double CThrdBrk = 0.0;

		double SumCP_X = 0.0, SumCP_Y = 0.0;
		
		// Each list keeps the distinct values its bound takes during the walk, and after the loop
		// each bound becomes the mean of its list. Example: if min_x goes 0, -5, -5, -12, the list
		// holds 0, -5 and -12, and min_x ends as -17/3, about -5.67.
		ArrayList<Double> XminAL = new ArrayList<Double>();
		ArrayList<Double> YminAL = new ArrayList<Double>();
		ArrayList<Double> XmaxAL = new ArrayList<Double>();
		ArrayList<Double> YmaxAL = new ArrayList<Double>();
		
		try {
			dis.skipBytes(512);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Drawing starts from the origin, not from where doFind_Center_XY left the position.
		cp_x = 0.0;
		cp_y = 0.0;

		try {
			while (dis.available() >= 3) {
				data = Dst1stepRead(dis);

				// The end record stops the walk before it moves the pen.
				if (data == 6)
					break;
				else if (data == SEQUIN_START_CODE)
					IsSQCnt++;

				// Type 1 is a color change. The color is sent before the segment of the same
				// record, and before the wrap. Example: color 14 becomes 15 and 15 is sent, then
				// it wraps to 0, so the next change sends 1. The values sent therefore cycle
				// through 1 to 15.
				if (data == 1) {
					color++;
					mpp.setColorChange(color);
					if (color > 14) {
						color = 0;
					}
				}

				// Every record except the end record moves the pen and draws a segment from the
				// previous point. That includes jumps, color changes, sequin toggles and 0xf3
				// records.
				cp_x += TempX;
				cp_y -= TempY;
				mpp.setPoints(old_x, old_y, cp_x, cp_y);
				old_x = cp_x;
				old_y = cp_y;

				// These comparisons widen the bounds already held rather than starting from the
				// first position.
				if (min_x >= cp_x) {
					min_x = cp_x;
				}
				if (max_x <= cp_x) {
					max_x = cp_x;
				}
				if (min_y >= cp_y) {
					min_y = cp_y;
				}
				if (max_y <= cp_y) {
					max_y = cp_y;
				}

				// Together with lp, these give the mean position used as the center.
				SumCP_X += cp_x;
				SumCP_Y += cp_y;
				lp++;
				
				if(!XminAL.contains(min_x))
				{
					XminAL.add(min_x);
				}
				if(!YminAL.contains(min_y))
				{
					YminAL.add(min_y);
				}
				if(!XmaxAL.contains(max_x))
				{
					XmaxAL.add(max_x);
				}
				if(!YmaxAL.contains(max_y))
				{
					YmaxAL.add(max_y);
				}
			}
			
			double sumXMin = 0;
			double sumYmin = 0;
			double sumXMax = 0;
			double sumYMax = 0;
			
			for(Double temp : XminAL)
			{
				sumXMin += temp;
			}
			for(Double temp : YminAL)
			{
				sumYmin += temp;
			}
			for(Double temp : XmaxAL)
			{
				sumXMax += temp;
			}
			for(Double temp : YmaxAL)
			{
				sumYMax += temp;
			}
			
			// If no record comes before the end record, the lists are empty and each bound becomes
			// 0/0, which is NaN.
			min_x = sumXMin/XminAL.size();
			min_y = sumYmin/YminAL.size();
			max_x = sumXMax/XmaxAL.size();
			max_y = sumYMax/YmaxAL.size();
			
			
			// Example: positions (10,0), (20,-10) and (30,-20) give a center of (20,-10). An lp of
			// 0 gives NaN.
			center_x = SumCP_X / lp;
			center_y = SumCP_Y / lp;

				width = 480;
				height = 582;

				// fit the design into the drawing area
				double length_x = max_x - min_x;
				double length_y = max_y - min_y;
					if ((length_y / length_x) >= ((double) height / width)) {
						scale = (float) (height / (length_y));
					} else {
						scale = (float) (width / (length_x));
					}
				setScale(scale);
			
				setCenter_x(center_x);
				setCenter_y(center_y);

			if (IsSQCnt > 0) {
				m_SQRadio = true;
				m_NRadio = false;
			} else {
				m_SQRadio = false;
				m_NRadio = true;
			}

			// The sum of the absolute bounds equals the span max - min only when the range crosses
			// zero. Example: min_x -300 and max_x 450 give 750, which is published as 75 after
			// dividing by 10.
			double xSize = Math.abs(min_x) + Math.abs(max_x);
			double ySize = Math.abs(min_y) + Math.abs(max_y);

			// Example: a Time_Sum of 6,000,000 gives 600 here and 10 after the division by 60
			// below.
			Time_Cal = (float) (Time_Sum / 10000.0);
			ThrdBrk = (20 * ThrdBrk) / 60;
			Time_Cal = (Time_Cal / 60 + (float) ThrdBrk);
			char[] TimeDisp = null;

			if ((int) Time_Cal > 60) {
				int aa = 0;
				double cc = 0.0;
				double dd = 0.0;
				int i = 0;

				aa = (int) (Time_Cal / 60);
				cc = Time_Cal / 60;
				dd = cc - aa;
				i = (int) (60 * dd);

				m_TotalWorkingTime = TimeDisp;
				
			}

			else if (Time_Cal > 1) {
				int aa = 0;
				double cc = 0.0;
				double dd = 0.0;
				int i = 0;

				aa = (int) Time_Cal;
				cc = Time_Cal;
				dd = cc - aa;
				i = (int) (100 * dd);
				m_TotalWorkingTime = TimeDisp;
			} else { 
				m_TotalWorkingTime = TimeDisp;
				
			}

			// Same derivation for the compared machine's CTime_Sum.
			CTime_Cal = (float) (CTime_Sum / 10000.0);
			CThrdBrk = (20 * CThrdBrk) / 60;
			CTime_Cal = (CTime_Cal / 60 + (float) CThrdBrk);
			char[] CTimeDisp = null;
			if ((int) CTime_Cal > 60) {
				int caa = 0;
				double ccc = 0.0;
				double cdd = 0.0;
				int i = 0;

				caa = (int) (CTime_Cal / 60);
				ccc = CTime_Cal / 60;
				cdd = ccc - caa;
				i = (int) (60 * cdd);
				m_CTotalWorkingTime = CTimeDisp;
				
			}

			else if (CTime_Cal > 1) {
				int caa = 0;
				double ccc = 0.0;
				double cdd = 0.0;
				int i = 0;

				caa = (int) CTime_Cal;
				ccc = CTime_Cal;
				cdd = ccc - caa;
				i = (int) (100 * cdd);
				m_CTotalWorkingTime = CTimeDisp;
			} else {
				m_CTotalWorkingTime = CTimeDisp;
			}
			

			// These totals come from the counting pass; this pass added nothing to them.
			myCouInfo.setM_TotalStitch(Total_Stitch);
			myCouInfo.setM_TotalJumpStitch(Jump_Stitch);
			myCouInfo.setM_ColorChange(Color_Change);
			// Integer division truncates, so a length of 259,999 is published as 25.
			myCouInfo.setM_TotalStitchLength(Total_StitchLength / 10000);
			myCouInfo.setM_TotalJumpLength(Total_JumpLength / 10000);
			// Each integer step truncates. Example: 250000 / 10000 = 25, times 2 = 50, divided by
			// 3 = 16.
			myCouInfo.setM_ConsumptionThread(Total_StitchLength / 10000 * 2 / 3);
			myCouInfo.setM_TotalSequinStitch(Sequin_Cnt);
			myCouInfo.setM_TotalSpangle(Spangle_Cnt);
			// The trim figure published is AutoTrim, the number of runs of four jumps, not
			// Trim_Cnt.
			myCouInfo.setM_Trim(AutoTrim);
			myCouInfo.setM_SQRadio(m_SQRadio);
			myCouInfo.setM_NRadio(m_NRadio);
			myCouInfo.setM_StiInfo_1mm(StiInfo_1mm);
			myCouInfo.setM_StiInfo_2mm(StiInfo_2mm);
			myCouInfo.setM_StiInfo_3mm(StiInfo_3mm);
			myCouInfo.setM_StiInfo_4mm(StiInfo_4mm);
			myCouInfo.setM_StiInfo_5mm(StiInfo_5mm);
			myCouInfo.setM_StiInfo_6mm(StiInfo_6mm);
			myCouInfo.setM_StiInfo_8mm(StiInfo_8mm);
			myCouInfo.setM_StiInfo_12mm(StiInfo_12mm);
			// X,Y design size
			myCouInfo.setM_XSize_DesignSize(xSize/10);
			myCouInfo.setM_YSize_DesignSize(ySize/10);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// STEP READ : reads one 3-byte DST record, updates the design
	// statistics and returns the command type of the record
	private int Dst1stepRead(DataInputStream dis) throws IOException {
		// Reads one 3-byte record, leaves its signed x and y steps in TempX and TempY, and returns
		// its type: 1 color change, 2 jump, 3 cut, 4 or 5 sequin start or end, 6 end of data, 0
		// otherwise. Each step is in -121..121.
		int data = 0;
		int x = 0;
		int y = 0;
		int i, j;
		// The type and rpm values passed to SumOfMultiRPM stay 0 throughout. So calls from here
		// always take case 0 of both switches and the rpm-0 threshold.
		int MRPM = 0;
		int MTYPE = 0;
		int CRPM = 0;
		int CTYPE = 0;
		int a = 1;
		int abs_x = 0;
		int abs_y = 0;
		final int code[][] = { { 1, -1, 9, -9, -9, 9, -1, 1 },
				{ 3, -3, 27, -27, -27, 27, -3, 3 },
				{ 0, 0, 81, -81, -81, 81, 0, 0 } };

		// If bit j of byte i is set, code[i][j] is added: bits 0-3 go to x and bits 4-7 to y.
		// Example: a first byte of 0x05 sets bits 0 and 2, adding 1 and 9 to x. Bits 0, 1, 6 and 7
		// of the third byte weigh 0 and only feed the type tests. After the loop, data holds only
		// the third byte.
		for (i = 0; i < 3; i++) {
			// toUnsigned makes data 0..255, so the end test data == 0 and the masks see only the
			// byte's own bits.
			data = toUnsigned(dis.readByte());

			a = 1;
			for (j = 0; j < 8; j++) {
				if ((data & a) == a) {
					if (j < 4) {
						x += code[i][j];
					} else
						y += code[i][j];
				}
				a = a << 1;
			}
		}
		// Set for every record, the end record included.
		TempX = x;
		TempY = y;

		// Lengths and buckets use absolute steps; the sign matters only for position.
		abs_x = Math.abs(x);
		abs_y = Math.abs(y);

		// Counting mode. Every branch below updates counters or flags, and every branch except the
		// stitch branch returns at once.
		if (DISP_FLAG == false) {
			// 0xf3 also matches 0xc3, and 0xc3 matches 0x83, 0x43 and 0x03, so each test must stay
			// ahead of the ones it matches. Otherwise an 0xf3 record would be counted as a color
			// change, and a color change as a jump.
			if ((data & 0xf3) == 0xf3) {
				// Resets the jump run but leaves TRIM_FLAG set, so a following run of jumps can
				// still count an auto trim.
				Trim_Cnt = 0;
				return 3;
			} else if ((data & 0xc3) == 0xc3) {
				Color_Change++;
				Trim_Cnt = 0;
				return 1;
			} else if ((data & 0x83) == 0x83) { // 0x83 : 1000 0011
				// Inside sequin mode, a jump record is counted as a stitch, a sequin and a
				// spangle, and is bucketed by length like a stitch.
				if (SQ_START_FLAG == true) {
					Spangle_Cnt++;
					Sequin_Cnt++;
					Total_Stitch++;

					// On a tie the abs_y branch is taken, which uses the same value.
					if (abs_x > abs_y) {
						if ((abs_x >= 0) && (abs_x <= 10)) {
							StiInfo_1mm++;
						} else if ((11 <= abs_x) && (abs_x <= 20)) {
							StiInfo_2mm++;
						} else if ((21 <= abs_x) && (abs_x <= 30)) {
							StiInfo_3mm++;
						} else if ((31 <= abs_x) && (abs_x <= 40)) {
							StiInfo_4mm++;
						} else if ((41 <= abs_x) && (abs_x <= 50)) {
							StiInfo_5mm++;
						} else if ((51 <= abs_x) && (abs_x <= 60)) {
							StiInfo_6mm++;
						} else if ((61 <= abs_x) && (abs_x <= 80)) {
							StiInfo_8mm++;
						} else if ((81 <= abs_x) && (abs_x <= 127)) {
							StiInfo_12mm++;
						}
					} else {
						if ((abs_y >= 0) && (abs_y <= 10)) {
							StiInfo_1mm++;
						} else if ((11 <= abs_y) && (abs_y <= 20)) {
							StiInfo_2mm++;
						} else if ((21 <= abs_y) && (abs_y <= 30)) {
							StiInfo_3mm++;
						} else if ((31 <= abs_y) && (abs_y <= 40)) {
							StiInfo_4mm++;
						} else if ((41 <= abs_y) && (abs_y <= 50)) {
							StiInfo_5mm++;
						} else if ((51 <= abs_y) && (abs_y <= 60)) {
							StiInfo_6mm++;
						} else if ((61 <= abs_y) && (abs_y <= 80)) {
							StiInfo_8mm++;
						} else if ((81 <= abs_y) && (abs_y <= 127)) {
							StiInfo_12mm++;
						}
					}
				} else {
					// Outside sequin mode, it counts only as a jump.
					Jump_Stitch++;
				}

				// Example: a stitch followed by four jumps raises Trim_Cnt to 1, 2, 3 and 4. On
				// the fourth jump AutoTrim rises by one and TRIM_FLAG clears, so a fifth jump adds
				// nothing until the next stitch. Because the counter resets to 0 each time, the <
				// 5 bound never excludes a value.
				if (TRIM_FLAG == true) {
					Trim_Cnt++;
				}
				if (Trim_Cnt > 3 && Trim_Cnt < 5) {
					AutoTrim++;
					Trim_Cnt = 0;
					TRIM_FLAG = false;
				}
				// The cast truncates the running sum after each jump. Example: steps (3,4) and
				// then (1,1) give 5 and then 6, not 6.41.
				Total_JumpLength = (int) (Total_JumpLength + Math
						.sqrt((abs_x * abs_x) + (abs_y * abs_y)));

				// The flag makes the extent seed happen once per instance, on the first jump or
				// stitch. xx and yy are running positions with y negated like cp_y, so drawDST
				// goes on from the same extent.
				if (minmaxflag_x == false) {
					min_x = max_x = x;
					minmaxflag_x = true;
				}
				xx += x;

				if (min_x > xx) {
					min_x = xx;

				}

				if (max_x < xx) {
					max_x = xx;
				}

				if (minmaxflag_y == false) {
					min_y = max_y = -y;
					minmaxflag_y = true;

				}
				yy -= y;

				if (min_y > yy) {
					min_y = yy;
				}

				if (max_y < yy) {
					max_y = yy;
				}

				// Only jumps made in sequin mode add time and stitch length; plain jumps add
				// neither.
				if (SQ_START_FLAG == true) {
					SumOfMultiRPM(SQCode, abs_x, abs_y, MTYPE, MRPM,
							CTYPE, CRPM);
				}
				return 2;
			} else if ((data & 0x43) == 0x43) {
				if (SQ_START_FLAG == false) {
					SQCode = SEQUIN_START_CODE;
					SQ_START_FLAG = true;
					return SEQUIN_START_CODE;
				} else {
					SQCode = SEQUIN_END_CODE;
					SQ_START_FLAG = false;
					return SEQUIN_END_CODE;
				}
			} else if ((data & 0x03) == 0x3) {
				Total_Stitch++;

				// A stitch ends any jump run and arms auto-trim counting.
				Trim_Cnt = 0;
				TRIM_FLAG = true;

				// Stitches in sequin mode count as sequins but not as spangles.
				if (SQ_START_FLAG == true) {
					Sequin_Cnt++;
				}

				if (minmaxflag_x == false) {
					min_x = max_x = x;
					minmaxflag_x = true;

				}
				xx += x;

				if (min_x > xx) {
					min_x = xx;
				}
				if (max_x < xx) {
					max_x = xx;
				}

				if (minmaxflag_y == false) {
					min_y = max_y = -y;
					minmaxflag_y = true;
				}

				yy -= y;

				if (min_y > yy) {
					min_y = yy;
				}

				if (max_y < yy) {
					max_y = yy;

				}

				// Example: a step of (35, -12) has abs_x 35 > 12 and lands in StiInfo_4mm. A step
				// of (7, 7) is a tie and lands in StiInfo_1mm.
				if (abs_x > abs_y) {
					if ((abs_x >= 0) && (abs_x <= 10)) {
						StiInfo_1mm++;
					} else if ((11 <= abs_x) && (abs_x <= 20)) {
						StiInfo_2mm++;
					} else if ((21 <= abs_x) && (abs_x <= 30)) {
						StiInfo_3mm++;
					} else if ((31 <= abs_x) && (abs_x <= 40)) {
						StiInfo_4mm++;
					} else if ((41 <= abs_x) && (abs_x <= 50)) {
						StiInfo_5mm++;
					} else if ((51 <= abs_x) && (abs_x <= 60)) {
						StiInfo_6mm++;
					} else if ((61 <= abs_x) && (abs_x <= 80)) {
						StiInfo_8mm++;
					} else if ((81 <= abs_x) && (abs_x <= 127)) {
						StiInfo_12mm++;
					}
				} else if (abs_x < abs_y) {
					if ((abs_y >= 0) && (abs_y <= 10)) {
						StiInfo_1mm++;
					} else if ((11 <= abs_y) && (abs_y <= 20)) {
						StiInfo_2mm++;
					} else if ((21 <= abs_y) && (abs_y <= 30)) {
						StiInfo_3mm++;
					} else if ((31 <= abs_y) && (abs_y <= 40)) {
						StiInfo_4mm++;
					} else if ((41 <= abs_y) && (abs_y <= 50)) {
						StiInfo_5mm++;
					} else if ((51 <= abs_y) && (abs_y <= 60)) {
						StiInfo_6mm++;
					} else if ((61 <= abs_y) && (abs_y <= 80)) {
						StiInfo_8mm++;
					} else if ((81 <= abs_y) && (abs_y <= 127)) {
						StiInfo_12mm++;
					}
				} else if (abs_x == abs_y) {
					if ((abs_y >= 0) && (abs_y <= 10)) {
						StiInfo_1mm++;
					} else if ((11 <= abs_y) && (abs_y <= 20)) {
						StiInfo_2mm++;
					} else if ((21 <= abs_y) && (abs_y <= 30)) {
						StiInfo_3mm++;
					} else if ((31 <= abs_y) && (abs_y <= 40)) {
						StiInfo_4mm++;
					} else if ((41 <= abs_y) && (abs_y <= 50)) {
						StiInfo_5mm++;
					} else if ((51 <= abs_y) && (abs_y <= 60)) {
						StiInfo_6mm++;
					} else if ((61 <= abs_y) && (abs_y <= 80)) {
						StiInfo_8mm++;
					} else if ((81 <= abs_y) && (abs_y <= 127)) {
						StiInfo_12mm++;
					}
				}

				// Every stitch adds time and length, whatever SQCode holds. After an end toggle
				// SQCode is 5, so the table times apply again.
				SumOfMultiRPM(SQCode, abs_x, abs_y, MTYPE, MRPM, CTYPE,
						CRPM);
			}
		} else if (DISP_FLAG == true) {
			if ((data & 0xf3) == 0xf3) {
				return 3;
			} else if ((data & 0xc3) == 0xc3) {
				return 1;
			} else if ((data & 0x83) == 0x83) {
				return 2;
			} else if ((data & 0x43) == 0x43) {
				return SEQUIN_START_CODE;
			}
		}

		// Reached by stitch records and by any third byte that no mask matches. A third byte of 0
		// marks the end; otherwise the counters are copied to the public fields and 0 is returned.
		if (data == 0) {
			return 6;
		} else {
			jumpLengthSum = Total_JumpLength;
			myTotal_Stitch = Total_Stitch;
			myJump_Stitch = Jump_Stitch;
			myTrim_Cnt = Trim_Cnt;
			myAutoTrim = AutoTrim;
			return 0;
		}
	}

	// Multi RPM: adds the stitch time of the main machine (Time_Sum) and of
	// the compared machine (CTime_Sum) and the stitch length
	public void SumOfMultiRPM(int SQCode, int abs_x, int abs_y, int MTYPE, int MRPM,
			int CTYPE1, int CRPM1) {
		// Takes the longer axis of the step: abs_x when it is at least abs_y, otherwise abs_y. It
		// adds a time for main type MTYPE to Time_Sum and one for compared type CTYPE1 to
		// CTime_Sum, then adds the step's truncated length to Total_StitchLength. While SQCode
		// equals SEQUIN_START_CODE, most types add a fixed amount by step band instead of a table
		// entry. A type with no case adds no time, but the length is still added.
		double aa, bb;
		double cc = 0.0;

		// Table lookups charge each step as at least as long as an rpm-based threshold: a step at
		// or below it reads the entry at threshold - 1, and a longer step reads the entry at abs -
		// 1. Example for type 0: rpm 0 gives a threshold of 40, so a step of 25 reads index 39 and
		// a step of 70 reads index 69. Rpm 2 gives 2*5+40 = 50, so the step of 25 reads index 49.
		if (abs_x >= abs_y) { // x >= y
			switch (MTYPE) { // M_MAIN
			case 0:
				// For this type, sequin steps up to 45 add 500, steps of 46-60 add 600 and longer
				// steps add 666.
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_x <= 25) {
						Time_Sum = Time_Sum + 500;
					} else if ((abs_x >= 26) && (abs_x <= 45)) {
						Time_Sum = Time_Sum + 500;
					} else if ((abs_x >= 46) && (abs_x <= 60)) {
						Time_Sum = Time_Sum + 600;
					} else
						Time_Sum = Time_Sum + 666;
				} else {
					if (MRPM > 0) {
						if (abs_x <= (MRPM * 5) + 40) {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][(MRPM * 5) + 40
											- 1];
						} else {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_x - 1];
						}
					} else {
						if (abs_x <= 40) {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][39];
						} else {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_x - 1];
						}
					}
				}
				break;
			case 1:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_x <= 25) {
						Time_Sum = Time_Sum + 500;
					} else if ((abs_x >= 26) && (abs_x <= 45)) {
						Time_Sum = Time_Sum + 500;
					} else if ((abs_x >= 46) && (abs_x <= 60)) {
						Time_Sum = Time_Sum + 600;
					} else
						Time_Sum = Time_Sum + 666;
				} else {
					if (MRPM > 4) {
						if (abs_x <= ((MRPM - 4) * 5) + 40) {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][((MRPM - 4) * 5)
											+ 40 - 1];
						} else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_x - 1];
					} else {
						if (abs_x <= 40)
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][39];
						else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_x - 1];
					}
				}
				break;

			case 2:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_x <= 25) {
						Time_Sum = Time_Sum + 545;
					} else if ((abs_x >= 26) && (abs_x <= 45)) {
						Time_Sum = Time_Sum + 600;
					} else if ((abs_x >= 46) && (abs_x <= 60)) {
						Time_Sum = Time_Sum + 600;
					} else
						Time_Sum = Time_Sum + 750;
				} else {
					// The ranges 7-16 and above 16 use the same formula; an rpm of 6 or less uses
					// a threshold of 35.
					if ((MRPM > 6) && (MRPM < 17)) {
						if (abs_x <= (((MRPM - 6) * 5) + 35)) {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][(((MRPM - 6) * 5) + 35)
											- 1];
						} else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_x - 1];
					} else if (MRPM > 16) {
						if (abs_x <= (((MRPM - 6) * 5) + 35)) {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][(((MRPM - 6) * 5) + 35)
											- 1];
						} else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_x - 1];
					} else {
						if (abs_x <= 35)
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][34];
						else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_x - 1];
					}
				}
				break;
			case 3:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_x <= 25) {
						Time_Sum = Time_Sum + 666;
					} else if ((abs_x >= 26) && (abs_x <= 45)) {
						Time_Sum = Time_Sum + 666;
					} else if ((abs_x >= 46) && (abs_x <= 60)) {
						Time_Sum = Time_Sum + 750;
					} else
						Time_Sum = Time_Sum + 857;
				} else {
					if (MRPM > 10) {
						if (abs_x <= ((MRPM - 10) * 5) + 55) {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][((MRPM - 10) * 5)
											+ 55 - 1];
						} else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_x - 1];
					} else {
						if (abs_x <= 55)
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][54];
						else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_x - 1];
					}
				}
				break;
			case 4: {
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_x <= 25) {
						Time_Sum = Time_Sum + 666;
					} else if ((abs_x >= 26) && (abs_x <= 45)) {
						Time_Sum = Time_Sum + 666;
					} else if ((abs_x >= 46) && (abs_x <= 60)) {
						Time_Sum = Time_Sum + 750;
					} else
						Time_Sum = Time_Sum + 857;
				} else {
					if (MRPM > 12) {
						if (abs_x <= ((MRPM - 10) * 5) + 65) {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][((MRPM - 10) * 5)
											+ 65 - 1];
						} else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_x - 1];
					} else {
						if (abs_x <= 65)
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][64];
						else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_x - 1];
					}
				}
			}
				break;
			case 5:
				// For type 5, sequin steps add 750 whatever their length.
				if (SQCode == SEQUIN_START_CODE) {
					Time_Sum = Time_Sum + 750;
				} else {
					if (MRPM > 12) {
						if (abs_x <= ((MRPM - 12) * 10) + 20) {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][(((MRPM - 12) * 10) + 20)
											- 1];
						} else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_x - 1];
					} else {
						if (abs_x <= 20)
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][19];
						else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_x - 1];
					}
				}
				break;

			case 6:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_x <= 25) {
						Time_Sum = Time_Sum + 500;
					} else if ((abs_x >= 26) && (abs_x <= 45)) {
						Time_Sum = Time_Sum + 500;
					} else if ((abs_x >= 46) && (abs_x <= 60)) {
						Time_Sum = Time_Sum + 600;
					} else
						Time_Sum = Time_Sum + 666;
				} else {
					if (MRPM > 0) {
						if (abs_x <= (MRPM * 5) + 40) {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][(MRPM * 5) + 40
											- 1];
						} else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_x - 1];
					} else {
						if (abs_x <= 40)
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][39];
						else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_x - 1];
					}
				}
				break;
			case 7:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_x <= 25) {
						Time_Sum = Time_Sum + 666;
					} else if ((abs_x >= 26) && (abs_x <= 45)) {
						Time_Sum = Time_Sum + 666;
					} else if ((abs_x >= 46) && (abs_x <= 60)) {
						Time_Sum = Time_Sum + 750;
					} else
						Time_Sum = Time_Sum + 857;
				} else {
					if (MRPM > 10) {
						if (abs_x <= ((MRPM - 10) * 5) + 35) {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][((MRPM - 10) * 5)
											+ 35 - 1];
						} else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_x - 1];
					} else {
						if (abs_x <= 35)
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][34];
						else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_x - 1];
					}
				}
				break;
			case 8:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_x <= 25) {
						Time_Sum = Time_Sum + 666;
					} else if ((abs_x >= 26) && (abs_x <= 45)) {
						Time_Sum = Time_Sum + 666;
					} else if ((abs_x >= 46) && (abs_x <= 60)) {
						Time_Sum = Time_Sum + 750;
					} else
						Time_Sum = Time_Sum + 857;
				} else {
					if (MRPM > 10) {
						if (abs_x <= ((MRPM - 10) * 5) + 34) {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][((MRPM - 10) * 5)
											+ 34 - 1];
						} else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_x - 1];
					} else {
						if (abs_x <= 34)
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][33];
						else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_x - 1];
					}
				}
				break;
			case 9:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_x <= 25) {
						Time_Sum = Time_Sum + 666;
					} else if ((abs_x >= 26) && (abs_x <= 45)) {
						Time_Sum = Time_Sum + 666;
					} else if ((abs_x >= 46) && (abs_x <= 60)) {
						Time_Sum = Time_Sum + 750;
					} else
						Time_Sum = Time_Sum + 875;
				} else {
					if (MRPM > 11) {
						if (abs_x <= (((MRPM - 11) * 10) + 50)) {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][(((MRPM - 11) * 10) + 50)
											- 1];
						} else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_x - 1];
					} else {
						if (abs_x <= 50)
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][49];
						else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_x - 1];
					}
				}
				break;
			}

			// The compared machine follows the same scheme with other_spm_tbl, CTYPE1 and CRPM1,
			// adding into CTime_Sum.
			switch (CTYPE1) { // compared machine
			case 0:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_x <= 35)
						CTime_Sum = CTime_Sum + 923;
					else
						CTime_Sum = CTime_Sum + 1000;
				} else {
					if (CRPM1 > 11) {
						if (abs_x <= ((CRPM1 - 11) * 10) + 59) {
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][(((CRPM1 - 11) * 10) + 59)
											- 1];
						} else
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][abs_x - 1];
					} else {
						if (abs_x <= 59)
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][58];
						else
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][abs_x - 1];
					}
				}
				break;
			case 1:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_x <= 35)
						CTime_Sum = CTime_Sum + 923;
					else
						CTime_Sum = CTime_Sum + 1000;
				} else {
					if (CRPM1 > 11) {
						if (abs_x <= ((CRPM1 - 11) * 10) + 79) {
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][(((CRPM1 - 11) * 10) + 79)
											- 1];
						} else
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][abs_x - 1];
					} else {
						if (abs_x <= 79)
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][79];
						else
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][abs_x - 1];
					}
				}
				break;
			case 2:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_x <= 25) {
						CTime_Sum = CTime_Sum + 666;
					} else if ((abs_x >= 26) && (abs_x <= 45)) {
						CTime_Sum = CTime_Sum + 666;
					} else if ((abs_x >= 46) && (abs_x <= 60)) {
						CTime_Sum = CTime_Sum + 750;
					} else
						CTime_Sum = CTime_Sum + 857;
				} else {
					if (CRPM1 > 2) {
						if (abs_x <= (((CRPM1 - 2) * 5) + 40)) {
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][(((CRPM1 - 2) * 5) + 40)
											- 1];
						} else
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][abs_x - 1];
					} else {
						if (abs_x <= 40)
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][39];
						else
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][abs_x - 1];
					}
				}
				break;
			case 3:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_x <= 25) {
						CTime_Sum = CTime_Sum + 666;
					} else if ((abs_x >= 26) && (abs_x <= 45)) {
						CTime_Sum = CTime_Sum + 666;
					} else if ((abs_x >= 46) && (abs_x <= 60)) {
						CTime_Sum = CTime_Sum + 750;
					} else
						CTime_Sum = CTime_Sum + 857;
				} else {
					if (CRPM1 > 4) {
						if (abs_x <= (((CRPM1 - 4) * 11) + 42)) {
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][(((CRPM1 - 4) * 11) + 42)
											- 1];
						} else
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][abs_x - 1];
					} else {
						if (abs_x <= 42)
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][41];
						else
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][abs_x - 1];
					}
				}
				break;
			case 4:
				// Type 4 has no sequin branch, so sequin steps take the table time here as well.
				if (CRPM1 > 6) {
					if (abs_x <= ((CRPM1 - 6) * 11) + 40) {
						CTime_Sum = CTime_Sum
								+ machiTimeTable.other_spm_tbl[CTYPE1][(((CRPM1 - 6) * 11) + 40)
										- 1];
					} else
						CTime_Sum = CTime_Sum
								+ machiTimeTable.other_spm_tbl[CTYPE1][abs_x - 1];
				} else {
					if (abs_x <= 40)
						CTime_Sum = CTime_Sum
								+ machiTimeTable.other_spm_tbl[CTYPE1][39];
					else
						CTime_Sum = CTime_Sum
								+ machiTimeTable.other_spm_tbl[CTYPE1][abs_x - 1];
				}
				break;
			case 5:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_x <= 25) {
						CTime_Sum = CTime_Sum + 666;
					} else if ((abs_x >= 26) && (abs_x <= 45)) {
						CTime_Sum = CTime_Sum + 666;
					} else if ((abs_x >= 46) && (abs_x <= 60)) {
						CTime_Sum = CTime_Sum + 750;
					} else
						CTime_Sum = CTime_Sum + 857;
				} else {
					if (CRPM1 > 5) {
						// Type 5 uses three threshold formulas by rpm. Rpm 6 or 7 gives
						// (rpm-5)*15+30, so rpm 6 gives 45. Rpm 8 to 10 gives (rpm-4)*8+30, so rpm
						// 8 gives 62. Above 10 it gives (rpm-4)*11+30, so rpm 11 gives 107.
						if (CRPM1 == 6 || CRPM1 == 7) {
							if (abs_x <= (((CRPM1 - 5) * 15) + 30)) {
								CTime_Sum = CTime_Sum
										+ machiTimeTable.other_spm_tbl[CTYPE1][(((CRPM1 - 5) * 15) + 30)
												- 1];
							} else
								CTime_Sum = CTime_Sum
										+ machiTimeTable.other_spm_tbl[CTYPE1][abs_x - 1];
						} else if (CRPM1 == 8 || CRPM1 == 9 || CRPM1 == 10) {
							if (abs_x <= (((CRPM1 - 4) * 2 * 4) + 30)) {
								CTime_Sum = CTime_Sum
										+ machiTimeTable.other_spm_tbl[CTYPE1][(((CRPM1 - 4) * 2 * 4) + 30)
												- 1];
							} else
								CTime_Sum = CTime_Sum
										+ machiTimeTable.other_spm_tbl[CTYPE1][abs_x - 1];
						} else {
							if (abs_x <= (((CRPM1 - 4) * 11) + 30)) {
								CTime_Sum = CTime_Sum
										+ machiTimeTable.other_spm_tbl[CTYPE1][(((CRPM1 - 4) * 11) + 30)
												- 1];
							} else
								CTime_Sum = CTime_Sum
										+ machiTimeTable.other_spm_tbl[CTYPE1][abs_x - 1];
						}
					} else {
						if (abs_x <= 30)
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][29];
						else
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][abs_x - 1];
					}
				}
				break;
			}

			// Example: a step of (3,4) adds 5 to the length. A later (1,1) step adds 1, because
			// the cast applies to the running sum.
			aa = abs_x * abs_x;
			bb = abs_y * abs_y;
			cc = aa + bb;
			Total_StitchLength = (int) (Total_StitchLength + Math.sqrt(cc));
		} else if (abs_x <= abs_y) { // y > x
			switch (MTYPE) { // M_MAIN
			case 0:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_y <= 25) {
						Time_Sum = Time_Sum + 500;
					} else if ((abs_y >= 26) && (abs_y <= 45)) {
						Time_Sum = Time_Sum + 500;
					} else if ((abs_y >= 46) && (abs_y <= 60)) {
						Time_Sum = Time_Sum + 600;
					} else
						Time_Sum = Time_Sum + 666;
				} else {
					if (MRPM > 0) {
						if (abs_y <= (MRPM * 5) + 40) {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][(MRPM * 5) + 40
											- 1];
						} else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_y - 1];
					} else {
						if (abs_y <= 40)
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][39];
						else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_y - 1];
					}
				}
				break;
			case 1:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_y <= 25) {
						Time_Sum = Time_Sum + 500;
					} else if ((abs_y >= 26) && (abs_y <= 45)) {
						Time_Sum = Time_Sum + 500;
					} else if ((abs_y >= 46) && (abs_y <= 60)) {
						Time_Sum = Time_Sum + 600;
					} else
						Time_Sum = Time_Sum + 666;
				} else {
					if (MRPM > 4) {
						if (abs_y <= ((MRPM - 4) * 5) + 40) {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][((MRPM - 4) * 5)
											+ 40 - 1];
						} else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_y - 1];
					} else {
						if (abs_y <= 40)
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][39];
						else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_y - 1];
					}
				}
				break;

			case 2:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_y <= 25) {
						Time_Sum = Time_Sum + 545;
					} else if ((abs_y >= 26) && (abs_y <= 45)) {
						Time_Sum = Time_Sum + 600;
					} else if ((abs_y >= 46) && (abs_y <= 60)) {
						Time_Sum = Time_Sum + 600;
					} else
						Time_Sum = Time_Sum + 750;
				} else {
					if ((MRPM > 6) && (MRPM < 17)) {
						if (abs_y <= (((MRPM - 6) * 5) + 35)) {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][(((MRPM - 6) * 5) + 35)
											- 1];
						} else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_y - 1];
					} else if (MRPM > 16) {
						if (abs_y <= (((MRPM - 6) * 5) + 35)) {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][(((MRPM - 6) * 5) + 35)
											- 1];
						} else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_y - 1];
					} else {
						if (abs_y <= 35)
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][34];
						else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_y - 1];
					}
				}
				break;

			case 3:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_y <= 25) {
						Time_Sum = Time_Sum + 666;
					}

					else if ((abs_y >= 26) && (abs_y <= 45)) {
						Time_Sum = Time_Sum + 666;
					}

					else if ((abs_y >= 46) && (abs_y <= 60)) {
						Time_Sum = Time_Sum + 750;
					} else
						Time_Sum = Time_Sum + 857;
					// sequin steps of this type also get the type 4 time below
				}

				else {

					if (MRPM > 10) {
						if (abs_y <= ((MRPM - 10) * 5) + 55) {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][((MRPM - 10) * 5)
											+ 55 - 1];
						} else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_y - 1];

					}

					else {
						if (abs_y <= 55)
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][54];
						else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_y - 1];
					}
					break;
				}
			case 4: {
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_y <= 25) {
						Time_Sum = Time_Sum + 666;
					} else if ((abs_y >= 26) && (abs_y <= 45)) {
						Time_Sum = Time_Sum + 666;
					} else if ((abs_y >= 46) && (abs_y <= 60)) {
						Time_Sum = Time_Sum + 750;
					} else
						Time_Sum = Time_Sum + 857;
				} else {
					if (MRPM > 12) {
						if (abs_y <= ((MRPM - 10) * 5) + 65) {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][((MRPM - 10) * 5)
											+ 65 - 1];
						} else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_y - 1];
					} else {
						if (abs_y <= 65)
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][64];
						else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_y - 1];
					}
				}
			}
				break;
			case 5:
				if (SQCode == SEQUIN_START_CODE) {
					Time_Sum = Time_Sum + 750;
				} else {
					if (MRPM > 12) {
						if (abs_y <= (((MRPM - 12) * 10) + 20)) {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][(((MRPM - 12) * 10) + 20)
											- 1];
						} else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_y - 1];
					} else {
						if (abs_y <= 20)
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][19];
						else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_y - 1];
					}
				}
				break;

			case 6:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_y <= 25) {
						Time_Sum = Time_Sum + 500;
					} else if ((abs_y >= 26) && (abs_y <= 45)) {
						Time_Sum = Time_Sum + 500;
					} else if ((abs_y >= 46) && (abs_y <= 60)) {
						Time_Sum = Time_Sum + 600;
					} else
						Time_Sum = Time_Sum + 666;
				} else {
					if (MRPM > 0) {
						if (abs_y <= (MRPM * 5) + 40) {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][(MRPM * 5) + 40
											- 1];
						} else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_y - 1];
					} else {
						if (abs_y <= 40)
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][39];
						else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_y - 1];
					}
				}
				break;

			case 7:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_y <= 25) {
						Time_Sum = Time_Sum + 666;
					} else if ((abs_y >= 26) && (abs_y <= 45)) {
						Time_Sum = Time_Sum + 666;
					} else if ((abs_y >= 46) && (abs_y <= 60)) {
						Time_Sum = Time_Sum + 750;
					} else
						Time_Sum = Time_Sum + 857;
				} else {
					if (MRPM > 10) {
						if (abs_y <= ((MRPM - 10) * 5) + 35) {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][((MRPM - 10) * 5)
											+ 35 - 1];
						} else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_y - 1];
					} else {
						if (abs_y <= 35)
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][34];
						else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_y - 1];
					}
				}
				break;
			case 8:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_y <= 25) {
						Time_Sum = Time_Sum + 666;
					} else if ((abs_y >= 26) && (abs_y <= 45)) {
						Time_Sum = Time_Sum + 666;
					} else if ((abs_y >= 46) && (abs_y <= 60)) {
						Time_Sum = Time_Sum + 750;
					} else
						Time_Sum = Time_Sum + 857;
				} else {
					if (MRPM > 10) {
						if (abs_y <= ((MRPM - 10) * 5) + 34) {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][((MRPM - 10) * 5)
											+ 34 - 1];
						} else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_y - 1];
					} else {
						if (abs_y <= 34)
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][33];
						else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_y - 1];
					}
				}
				break;
			case 9:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_y <= 25) {
						Time_Sum = Time_Sum + 666;
					} else if ((abs_y >= 26) && (abs_y <= 45)) {
						Time_Sum = Time_Sum + 666;
					} else if ((abs_y >= 46) && (abs_y <= 60)) {
						Time_Sum = Time_Sum + 750;
					} else
						Time_Sum = Time_Sum + 875;
				} else {
					if (MRPM > 11) {
						if (abs_y <= (((MRPM - 11) * 10) + 50)) {
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][(((MRPM - 11) * 10) + 50)
											- 1];
						} else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_y - 1];
					} else {
						if (abs_y <= 50)
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][49];
						else
							Time_Sum = Time_Sum
									+ machiTimeTable.swf_spm_tbl[MTYPE][abs_y - 1];
					}
				}
				break;
			}

			switch (CTYPE1) { // compared machine
			case 0:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_y <= 35)
						CTime_Sum = CTime_Sum + 923;
					else
						CTime_Sum = CTime_Sum + 1000;
				} else {
					if (CRPM1 > 11) {
						if (abs_y <= ((CRPM1 - 11) * 10) + 59) {
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][(((CRPM1 - 11) * 10) + 59)
											- 1];
						} else
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][abs_y - 1];
					} else {
						if (abs_y <= 59)
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][58];
						else
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][abs_y - 1];
					}
				}
				break;
			case 1:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_y <= 35)
						CTime_Sum = CTime_Sum + 923;
					else
						CTime_Sum = CTime_Sum + 1000;
				} else {
					if (CRPM1 > 11) {
						if (abs_y <= ((CRPM1 - 11) * 10) + 79) {
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][(((CRPM1 - 11) * 10) + 79)
											- 1];
						} else
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][abs_y - 1];
					} else {
						if (abs_y <= 79)
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][79];
						else
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][abs_y - 1];
					}
				}
				break;
			case 2:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_x <= 25) {
						CTime_Sum = CTime_Sum + 666;
					} else if ((abs_x >= 26) && (abs_x <= 45)) {
						CTime_Sum = CTime_Sum + 666;
					} else if ((abs_x >= 46) && (abs_x <= 60)) {
						CTime_Sum = CTime_Sum + 750;
					} else
						CTime_Sum = CTime_Sum + 857;
				} else {
					if (CRPM1 > 2) {
						if (abs_x <= (((CRPM1 - 2) * 5) + 40)) {
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][(((CRPM1 - 2) * 5) + 40)
											- 1];
						} else
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][abs_x - 1];
					} else {
						if (abs_x <= 40)
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][39];
						else
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][abs_x - 1];
					}

				}
				break;
			case 3:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_y <= 25) {
						CTime_Sum = CTime_Sum + 666;
					} else if ((abs_y >= 26) && (abs_y <= 45)) {
						CTime_Sum = CTime_Sum + 666;
					} else if ((abs_y >= 46) && (abs_y <= 60)) {
						CTime_Sum = CTime_Sum + 750;
					} else
						CTime_Sum = CTime_Sum + 857;
				} else {
					if (CRPM1 > 4) {
						if (abs_y <= (((CRPM1 - 4) * 11) + 42)) {
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][(((CRPM1 - 4) * 11) + 42)
											- 1];
						} else
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][abs_y - 1];
					} else {
						if (abs_y <= 42)
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][41];
						else
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][abs_y - 1];
					}
				}
				break;
			case 4:
				if (CRPM1 > 6) {
					if (abs_y <= ((CRPM1 - 6) * 11) + 40) {
						CTime_Sum = CTime_Sum
								+ machiTimeTable.other_spm_tbl[CTYPE1][(((CRPM1 - 6) * 11) + 40)
										- 1];
					} else
						CTime_Sum = CTime_Sum
								+ machiTimeTable.other_spm_tbl[CTYPE1][abs_y - 1];
				} else {
					if (abs_y <= 40)
						CTime_Sum = CTime_Sum
								+ machiTimeTable.other_spm_tbl[CTYPE1][39];
					else
						CTime_Sum = CTime_Sum
								+ machiTimeTable.other_spm_tbl[CTYPE1][abs_y - 1];
				}
				break;
			case 5:
				if (SQCode == SEQUIN_START_CODE) {
					if (abs_y <= 25) {
						CTime_Sum = CTime_Sum + 666;
					} else if ((abs_y >= 26) && (abs_y <= 45)) {
						CTime_Sum = CTime_Sum + 666;
					} else if ((abs_y >= 46) && (abs_y <= 60)) {
						CTime_Sum = CTime_Sum + 750;
					} else
						CTime_Sum = CTime_Sum + 857;
				} else {
					if (CRPM1 > 5) {
						if (CRPM1 == 6 || CRPM1 == 7) {
							if (abs_y <= (((CRPM1 - 5) * 15) + 30)) {
								CTime_Sum = CTime_Sum
										+ machiTimeTable.other_spm_tbl[CTYPE1][(((CRPM1 - 5) * 15) + 30)
												- 1];
							} else
								CTime_Sum = CTime_Sum
										+ machiTimeTable.other_spm_tbl[CTYPE1][abs_y - 1];
						} else if (CRPM1 == 8 || CRPM1 == 9 || CRPM1 == 10) {
							if (abs_y <= (((CRPM1 - 4) * 2 * 4) + 30)) {
								CTime_Sum = CTime_Sum
										+ machiTimeTable.other_spm_tbl[CTYPE1][(((CRPM1 - 4) * 2 * 4) + 30)
												- 1];
							} else
								CTime_Sum = CTime_Sum
										+ machiTimeTable.other_spm_tbl[CTYPE1][abs_y - 1];
						} else {
							if (abs_y <= (((CRPM1 - 4) * 11) + 30)) {
								CTime_Sum = CTime_Sum
										+ machiTimeTable.other_spm_tbl[CTYPE1][(((CRPM1 - 4) * 11) + 30)
												- 1];
							} else
								CTime_Sum = CTime_Sum
										+ machiTimeTable.other_spm_tbl[CTYPE1][abs_y - 1];
						}
					} else {
						if (abs_y <= 30)
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][29];
						else
							CTime_Sum = CTime_Sum
									+ machiTimeTable.other_spm_tbl[CTYPE1][abs_y - 1];
					}
				}
				break;
			}

			aa = abs_x * abs_x;
			 bb = abs_y * abs_y;
			 cc = aa + bb;
				Total_StitchLength = (int) (Total_StitchLength + Math.sqrt(cc));
		}
	}

	// scale
	public double getScale() {
		return this.scale;
	}

	public void setScale(double s) {
		this.scale = s;
	}

	public static int getWidth() {
		return width;
	}

	public static void setWidth(int width) {
		FileInformation.width = width;
	}

	public static int getHeight() {
		return height;
	}

	public static void setHeight(int height) {
		FileInformation.height = height;
	}

	public static void main(String[] agrs) {

	}

	/**
	 * Maps a signed byte to 0..255. Example: (byte)0xF3, which is -13, becomes 256 - 13 = 243;
	 * non-negative bytes are unchanged.
	 */
	public short toUnsigned(byte b) {
		return (short) ((b >= 0) ? b : (256 + b));
	}

	// truncates to two decimal places
	public double FltEq(double aa) {
		// Truncates toward zero, so 3.14159 gives 3.14 and -2.567 gives -2.56. The float division
		// leaves float precision, so 3.14 comes back as about 3.1400001. Inputs whose product with
		// 100 lies beyond the int range saturate in the cast.
		return (float) (int) (aa * 100) / 100.0F;
	}

	public double getCenter_x() {
		return center_x;
	}

	public void setCenter_x(double center_x) {
		this.center_x = center_x;
	}

	public double getCenter_y() {
		return center_y;
	}

	public void setCenter_y(double center_y) {
		this.center_y = center_y;
	}
}
