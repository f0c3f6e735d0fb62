/*
 * Reads a stitch-design file and summarises it into a DesignInfoBean: stitch, jump, colour-change,
 * sequin and auto-trim counts, a stitch-length histogram, the design extents and an estimated run
 * time. A constructor opens the file and calls readCountInformation, which skips a 512-byte header
 * and calls Dst1stepRead once per three-byte record until a zero third byte is read or fewer than
 * three bytes remain. Dst1stepRead decodes each record's x/y move, classifies its command by bit
 * masks on the third byte and updates counters held in fields. For stitches, and for jumps inside
 * a sequin section, it calls SumOfMultiRPM, which adds a per-move time looked up in
 * MachineTimeTable and adds the move's length. Once the loop ends, readCountInformation turns
 * these totals into the bean's values and sets DISP_FLAG, so a later pass over the same instance
 * would no longer count.
 */
package com.valtelin.swf.productivity;

import com.valtelin.util.MachineTimeTable;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;

/**
 * Every counter lives in instance fields that start at zero and are never reset, so each instance
 * summarises exactly one file read by its constructor.
 */
public class CountDesignInfo implements Serializable
{	
	private static final long serialVersionUID = 1L;

	public static final int ANGLE = 1;
	public static final int NORMAL = 1;
	public static final int JUMBO = 1;
	public static final int JUMP = 0;
	public static final int MTANG = 0;
	public static final int MTAJIMA = 2;
	public static final int MDM = 0;
	public static final int STAJIMA = 4;
	public static final int MNF = 1;
	public static final int MSB = 2;
	public static final int MK = 3;
	public static final int MBARUDAN = 3;
	public static final int ME = 4;
	public static final int BARUDAN28 = 5;
	public static final int MGE = 5;
	public static final int SDM = 6;
	public static final int SK = 7;
	public static final int SE = 8;
	public static final int SB28 = 9;
	public static final int MCE = 10;
	public static final int MTA = 11;
	public static final int MCA = 12;
	public static final int DUDM = 13;
	public static final int DUK = 14;
                
	public static final int SCREEN_X0 = 0;			// 중심x
	public static final int SCREEN_Y0 = 0;			// 중심y
	
	/**
	 * Also the return code of Dst1stepRead and the SQCode value.
	 */
	public static final int SEQUIN_START_CODE = 4;  // SQStart Flag  
	/**
	 * Returned by Dst1stepRead when a toggle record closes a sequin section; readCountInformation
	 * counts only the start code when it decides whether the design has sequins.
	 */
	public static final int SEQUIN_END_CODE = 5;	// SQEnd Flag 
	
	/**
	 * Running position: the sum of the decoded moves of every record read before the end record,
	 * including cuts, colour changes and sequin toggles; y is subtracted, so a positive decoded y
	 * lowers cp_y.
	 */
	public double cp_x = 0;         //current position X
	public double cp_y = 0;         //current position Y
	public double z = 0;
	
	/**
	 * Position before the most recent record, saved by readCountInformation just before cp_x/cp_y
	 * advance.
	 */
	public double old_x = 0;        //old x position
	public double old_y = 0;        //old y position
	
	/**
	 * Machine-A time accumulated by SumOfMultiRPM from table values and fixed sequin values;
	 * readCountInformation divides it by 10000 and then by 60.
	 */
	double Time_Sum = 0;
	double Time_Cal = 0;
	
	/**
	 * Machine-B time accumulator; Dst1stepRead always passes machine type 0 and speed 0 for
	 * machine B, so only the case-0 lookups add to it.
	 */
	double CTime_Sum = 0;
	double CTime_Cal = 0;
	
	/**
	 * Counts normal stitches plus the 0x83 records that appear inside a sequin section; plain
	 * jumps go to Jump_Stitch instead.
	 */
	int Total_Stitch = 0;
	int Jump_Stitch = 0;
	/**
	 * Sum of the Euclidean move lengths added by SumOfMultiRPM, so it covers only the moves that
	 * reach that method.
	 */
	double Total_StitchLength = 0;
	/**
	 * Being an int, each "+= Math.sqrt(...)" truncates the sum: a 3-by-4 move adds 5, a 1-by-1
	 * move adds 1 rather than 1.414.
	 */
	int Total_JumpLength = 0;
	int Color_Change = 0;

	// Stitch Information
	//  1 ~ 10 
	// 11 ~ 20 
	// 21 ~ 30
	// 31 ~ 40
	// 41 ~ 50
	// 51 ~ 60
	// 61 ~ 80
	// 81 ~ 127
	int StiInfo_1mm = 0;
	/**
	 * Each bin is chosen by the larger absolute component of the move, not its Euclidean length;
	 * decoded components never exceed 121, so the last bin's upper bound of 127 is never reached.
	 */
	int StiInfo_2mm = 0;
	int StiInfo_3mm = 0;
	int StiInfo_4mm = 0;
	int StiInfo_5mm = 0;
	int StiInfo_6mm = 0;
	int StiInfo_8mm = 0;
	int StiInfo_12mm = 0;
	
	/**
	 * Width and height from the running extents: |min| + |max| of the accumulated stitch and jump
	 * moves, set once the read ends.
	 */
	double xSize = 0;
	double ySize = 0;

	/**
	 * Per-design thread-break allowance supplied by the constructor; readCountInformation rescales
	 * it in place by 20/60 before adding it to the run time.
	 */
	double ThrdBrk = 5;		// 자동 사변시 필요한 시간
	double CThrdBrk = 0;

	/**
	 * xx/yy are running totals of only the stitch and jump moves, so cut, colour-change and toggle
	 * records shift cp_x/cp_y but never the extents built from these totals.
	 */
	int xx = 0;
	int yy = 0;
	int min_x = 0;
	int max_x = 0;
	int min_y = 0;
	int max_y = 0;
	
	/**
	 * Set by the first stitch or jump so min_x and max_x start from that record's x move; the y
	 * extents have no such start and always include 0.
	 */
	boolean minmaxflag_x = false;
	boolean intminmaxflag_y = false;
	boolean minmaxflag_y = false;
	
	int DrawLine=1;
	
	boolean TEST_FLAG = false;
	
	/**
	 * False while readCountInformation runs its counting loop, then set true; Dst1stepRead only
	 * returns command codes once it is true.
	 */
	boolean DISP_FLAG;
	
	// AutoTrim 관련
	boolean TRIM_FLAG = false;
	/**
	 * Consecutive jumps since the last normal stitch, counted only while TRIM_FLAG is set; the
	 * fourth one raises AutoTrim and clears both.
	 */
	int Trim_Cnt = 0;
	int AutoTrim = 0;
	
	// Sequin, Spangle
	boolean SQ_START_FLAG = false;					// SEQUIN 스타트 코드
	/**
	 * Static, so every instance shares these; Dst1stepRead overwrites them with the absolute
	 * components of each record it reads.
	 */
	public static int abs_x=0;
	public static int abs_y=0;
	/**
	 * Sequin_Cnt counts both normal stitches and 0x83 records inside a sequin section, while
	 * Spangle_Cnt counts only the 0x83 ones.
	 */
	int Sequin_Cnt = 0;								// SEQUIN COUNT
	int Spangle_Cnt = 0;							// SPANGLE COUNT	
	/**
	 * 0 until the first toggle, then SEQUIN_START_CODE or SEQUIN_END_CODE; passed to SumOfMultiRPM
	 * as ISSQ to choose the fixed sequin timing.
	 */
	int SQCode=0;
	
	// 멀티 RPM 적용	
	private int MachineType;
	/**
	 * Speed step that raises the minimum lookup length in SumOfMultiRPM; left at 0 by the
	 * two-argument constructor.
	 */
	int MaxRPM=0;
	boolean ISSQ_DESIGN = false;
	/**
	 * Snapshot fields (this and the my* fields below) are copied only when a record falls through
	 * to the end of Dst1stepRead, so jumps or cuts after the last stitch are not reflected in
	 * them.
	 */
	public int jumpLengthSum;	
	/**
	 * Signed x/y move of the last decoded record, read by readCountInformation to advance
	 * cp_x/cp_y.
	 */
	public int TempX;	
	public int TempY;
	boolean IsRun_Flag = false;
		
	int m_Trim;
	int m_ColorChange;
	int m_TotalJumpStitch;
	int m_TotalJumpLength;
	int m_TotalSequinStitch;			// Sequin 수량
	int m_TotalSpangle;				// Spangle 개수    	
	int m_TotalStitchLength;		// Stitch Length    	
	int m_ConsumptionThread;
	int m_TotalStitch;				// Total Stitch    	
    boolean m_SQRadio;              // SQ True/False
    boolean m_NRadio;               // Normal True/False
	
	public int myTotal_Stitch;
	public int myJump_Stitch;
	public int myTrim_Cnt;
	public int myAutoTrim;

	double XYWorkArea;
	double DesignSize;
	double T_Ratio;
	/**
	 * Receives the summary; apart from the per-record abs values, its setters run only after the
	 * whole file has been read, so a read that throws leaves every summary setter uncalled.
	 */
	DesignInfoBean myCouInfo;
	MachineTimeTable machiTimeTable;
		
    // CountDesignInfo 객체의 기본 생성자
	public CountDesignInfo() 
	{
		// No file is read, so every counter stays zero and myCouInfo keeps the values it was
		// constructed with.
		T_Ratio = 0;
		machiTimeTable = new MachineTimeTable();
		myCouInfo = new DesignInfoBean();
	}

	// CountDesignInfo 객체의 생성자
	public CountDesignInfo(String fName, double whatThrdBrk) 
		throws FileNotFoundException
	{
		T_Ratio = 0;
		machiTimeTable = new MachineTimeTable();
		myCouInfo = new DesignInfoBean();
		
		// FileNotFoundException from opening the file reaches the caller, but an IOException while
		// reading is only printed, so construction still succeeds.
		ThrdBrk = whatThrdBrk;
		// Type 0 with MaxRPM 0 makes SumOfMultiRPM use the case-0 table with a minimum lookup
		// length of 40.
		MachineType = 0;
		
		File file = new File(fName);
        FileInputStream fileIn = new FileInputStream(file);
        
        DataInputStream dis = new DataInputStream(new BufferedInputStream(fileIn));
        
		// Try-with-resources closes dis, which also closes the buffered stream and the file stream
		// it wraps.
		try (dis) {
			
			readCountInformation(dis);	        	
			
		} catch (IOException e) {

            e.printStackTrace();
        }
			
	}
	 
	// CountDesignInfo 객체의 생성자
	public CountDesignInfo(String fName, double whatThrdBrk, int machType, int macRPM) throws FileNotFoundException
	{
		T_Ratio = 0;
		machiTimeTable = new MachineTimeTable();
		myCouInfo = new DesignInfoBean();
		
		ThrdBrk = whatThrdBrk;
		// Chooses the case in SumOfMultiRPM's machine-A switch; a value outside 0 to 9 matches no
		// case, so no machine-A time is added.
		MachineType = machType;
		MaxRPM = macRPM;
		File file = new File(fName);
        FileInputStream fileIn = new FileInputStream(file);
        
        DataInputStream dis = new DataInputStream(new BufferedInputStream(fileIn));
        
		try (dis) {
			
			readCountInformation(dis);

        } catch (IOException e) {

            e.printStackTrace();
        }
			
	}
	
	/**
	 * Needs DISP_FLAG to be false on entry, as a fresh instance has it, so that Dst1stepRead
	 * counts; it also rescales ThrdBrk in place, so a second call would shrink the allowance
	 * again.
	 */
	void readCountInformation(DataInputStream dis)
		throws IOException 
	{
		int ret;	
		int IsSQCnt = 0;	
		
		// Skips the 512-byte header; records start right after it.
		dis.skipBytes(512);
			
		// One iteration per three-byte record; a trailing one or two bytes are never read.
		while(dis.available()>=3)
		{
			ret = Dst1stepRead(dis);
				
			// A record whose third byte is 0 ends the loop before the position is advanced, so its
			// move is not added.
			if(ret==6/*END*/) break;
			else 
				if(ret==SEQUIN_START_CODE) 	IsSQCnt++;
				
			// The position advances for every record except the end record, whatever command it
			// carries.
			old_x = cp_x;
			old_y = cp_y;
			cp_x += TempX;
			cp_y -= TempY;
		}	
		
		// From here on Dst1stepRead only classifies records and no longer counts them.
		DISP_FLAG=true;
		IsRun_Flag = true;
		
		// m_SQRadio, m_NRadio 
		if(IsSQCnt>0)
			{m_SQRadio = true;	m_NRadio = false;}
		else
			{m_SQRadio = false;	m_NRadio = true;}	
			
		// Example: min_x = -300 and max_x = 450 give xSize = 750, later stored as 75.0.
		xSize = Math.abs(min_x) + Math.abs(max_x);
		ySize = Math.abs(min_y) + Math.abs(max_y);
		
		// 기계A 소요 시간
		Time_Cal = (float)(Time_Sum/10000);
		ThrdBrk = (ThrdBrk*20)/60;	// 사변 시간
		Time_Cal = Time_Cal/60 + (float)ThrdBrk;
		
		// 기계B 소요 시간
		CTime_Cal = (float)(CTime_Sum/10000);
		CThrdBrk = (CThrdBrk*20)/60;	// 사변 시간
		CTime_Cal = CTime_Cal/60 + (float)CThrdBrk;
		
		myCouInfo.setM_TotalStitch(Total_Stitch);
		myCouInfo.setM_TotalJumpStitch(Jump_Stitch);
		myCouInfo.setM_ColorChange(Color_Change);
			
		// Example: Total_StitchLength 1,234,567 becomes 123; the thread figure below is then
		// 123*2/3 = 82 by integer division.
		myCouInfo.setM_TotalStitchLength((int)Math.floor(Total_StitchLength/10000));
		// Integer division drops the remainder, so a jump total under 10000 reports 0.
		myCouInfo.setM_TotalJumpLength(Total_JumpLength/10000);
		
		// Consumption Thread
		int iCTang = (int)Math.floor(Total_StitchLength/10000);
		myCouInfo.setM_ConsumptionThread(iCTang*2/3);
		
		myCouInfo.setM_TotalSequinStitch(Sequin_Cnt);
		myCouInfo.setM_TotalSpangle(Spangle_Cnt);
		// The trim count reported is the auto-trim count from runs of jumps, not the cut records,
		// which only reset Trim_Cnt.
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
	
		// 도면 크기 (설정영역, mm), 도안 크기 (도면영역, mm)
        myCouInfo.setM_XSize_DesignSize(xSize/10);
        myCouInfo.setM_YSize_DesignSize(ySize/10);		
        
        // final machine run time
        myCouInfo.setM_totalCal(Time_Cal*60);
	}

	/**
	 * Reads one three-byte record, sets TempX/TempY, and returns 1 for a colour change, 2 for a
	 * jump, 3 for a cut, SEQUIN_START_CODE or SEQUIN_END_CODE for a toggle, 6 when the third byte
	 * is 0 and 0 otherwise; while DISP_FLAG is false it also updates every counter.
	 */
	private int Dst1stepRead(DataInputStream dis) throws IOException 
	{
		int data=0;
		int x =0, y = 0;
		// Machine-A settings come from the fields, while machine B is always given type 0 and
		// speed 0.
		int MRPM = MaxRPM;
		int MTYPE = MachineType;	
		int CMRPM = 0;
		int CMTYPE = 0;
			
		// Reset first so a record can never reuse the previous record's absolute values.
		abs_x = 0; abs_y = 0;
		
		// Weight of each bit: row i is the byte, column j the bit; columns 0 to 3 add to x and 4
		// to 7 to y, so x and y each range from -121 to 121 (1+3+9+27+81).
		int[][] code = new int[3][8];
			
		code[0][0] = 1;	code[0][1] = -1;	code[0][2] = 9;		code[0][3] = -9;
		code[0][4] = -9;	code[0][5] = 9;	code[0][6] = -1;	code[0][7] = 1;

		code[1][0] = 3;	code[1][1] = -3;	code[1][2] = 27;	code[1][3] = -27;
		code[1][4] = -27;	code[1][5] = 27;	code[1][6] = -3;	code[1][7] = 3;

		// Bits 0, 1, 6 and 7 of the third byte keep weight 0, so the command flags never move the
		// needle; only the two middle bit pairs add ±81.
		code[2][2] = +81; 
		code[2][3] = -81;
		code[2][4] = -81; 
		code[2][5] = +81;
		
		// After the loop, data holds only the third byte, which every command test below reads.
		for(int i=0;i<3;i++) // 3바이트 데이터
		{
				// The byte is widened to 0 to 255 so the mask tests see bit 7 as a plain bit
				// rather than a sign.
				data = toUnsigned(dis.readByte());
				int comp = 1;
				
				for(int j=0;j<8;j++) // 1Byte data bit test j:bit 시작위치 == shift bit수
				{
					if((data & comp) == comp)
					{
						
						// Example: first byte 0x05 sets bits 0 and 2, giving x = 1 + 9 = 10 and y
						// = 0.
						if(j<4) x += code[i][j];
						else y += code[i][j];			
					}
					comp <<= 1;	// shift
				}	
		}
		
		TempX = x;
		TempY = y;
		
		abs_x=Math.abs(x);
		abs_y=Math.abs(y);
		
		// Sent to the bean on every record, so after the read it holds the last record's values.
		myCouInfo.setM_Abs_x(abs_x);
		myCouInfo.setM_Abs_y(abs_y);

		if(DISP_FLAG==false)// Count 
		{	
			// 0xF3 holds 0xC3, and 0xC3 holds 0x83 and 0x43, so each is tested before the masks
			// it holds. If this order changed, cuts would be counted as colour changes, and colour
			// changes as jumps or sequin toggles.
			if((data & 0xF3) == 0xF3) 
			{
			 	// Cuts reset the jump run but leave TRIM_FLAG set, and their move is left out of
			 	// the extents.
			 	Trim_Cnt = 0;
				return 3;	// CUT	
			}
			
			if((data & 0xC3) == 0xC3) 
			{
				// Colour changes also reset the jump run and return before the extents or time are
				// touched.
				Color_Change++;	Trim_Cnt = 0;			
				return 1;	// COLOR CHANGE	
			}
			
			if((data & 0x83) == 0x83) 
			{  
				
				// Inside a sequin section a 0x83 record counts as a sequin stitch and a spangle,
				// is binned and timed like a stitch, yet still adds to the jump length and
				// auto-trim run below.
				if(SQ_START_FLAG==true)
				{    
					Spangle_Cnt++; Sequin_Cnt++;  Total_Stitch++;		
					if(abs_x>abs_y)     // x 축값이 y축의 절대값 보다 크면
					{
						if(abs_x>=0 && abs_x<=10) StiInfo_1mm++;	
						else
							if(11<=abs_x && abs_x<=20) StiInfo_2mm++;
						else
							if(21<=abs_x && abs_x<=30) StiInfo_3mm++;
						else
							if(31<=abs_x && abs_x<=40) StiInfo_4mm++;
						else
							if(41<=abs_x && abs_x<=50) StiInfo_5mm++;
						else
							if(51<=abs_x && abs_x<=60) StiInfo_6mm++;
						else
							if(61<=abs_x && abs_x<=80) StiInfo_8mm++;
						else
							if(81<=abs_x && abs_x<=127) StiInfo_12mm++;					
					}
					else    // y 축값이 x축의 절대값 보다 크거나 같으면
					{
						if(abs_y>=0 && abs_y<=10) StiInfo_1mm++;	
						else
							if(11<=abs_y && abs_y<=20) StiInfo_2mm++;
					else
							if(21<=abs_y && abs_y<=30) StiInfo_3mm++;
					else
							if(31<=abs_y && abs_y<=40) StiInfo_4mm++;
					else
							if(41<=abs_y && abs_y<=50) StiInfo_5mm++;
					else
							if(51<=abs_y && abs_y<=60) StiInfo_6mm++;
					else
							if(61<=abs_y && abs_y<=80) StiInfo_8mm++;
					else
							if(81<=abs_y && abs_y<=127) StiInfo_12mm++;	
					}
					
				}
				else
				{
					// Outside sequin sections the record is a plain jump, which gets no time and
					// no stitch length.
					Jump_Stitch++;
				}
				
				// Example: stitch, then jumps one to four raise Trim_Cnt to 4, which matches 3 < n
				// < 5, so AutoTrim rises once and both trim values reset; a fifth jump adds
				// nothing until another stitch sets TRIM_FLAG again.
				if(TRIM_FLAG==true)	Trim_Cnt++;
				if(Trim_Cnt>3 && Trim_Cnt<5)
				{
					AutoTrim++; Trim_Cnt = 0; TRIM_FLAG= false;
				}
				
				// Length is taken from the absolute components, so direction does not matter: a
				// 6-by-8 move adds 10.
				double aa = (abs_x*abs_x);
				double bb = (abs_y*abs_y);
				double cc = aa + bb;
                
				Total_JumpLength += Math.sqrt(cc);
				
				//min/max jump size
				if(minmaxflag_x==false)
				{
					min_x = x;
					max_x = x;
					minmaxflag_x = true;
				}
				xx += x;
				if(min_x>xx) min_x = xx;
				if(max_x<xx) max_x = xx;
				
				// min_y and max_y start at 0, so the y extent always reaches back to 0 even if
				// every running total is positive.
				yy += y;
				if(min_y>yy) min_y = yy;
				if(max_y<yy) max_y = yy;
					
				// ISSQ is SEQUIN_START_CODE here, so SumOfMultiRPM adds the fixed sequin time
				// instead of a table value.
				if(SQ_START_FLAG==true){ SumOfMultiRPM(SQCode,abs_x,abs_y,MTYPE,MRPM,CMTYPE,CMRPM);}
				return 2;	// JUMP
			}	
			
			// Each 0x43 record flips the sequin state: starts and ends must alternate, and SQCode
			// records which one came last.
			if((data & 0x43) == 0x43) 
			{
				if(SQ_START_FLAG==false){
				SQCode=4;
				SQ_START_FLAG = true;
				return SEQUIN_START_CODE;}	// Start of Sequin
				else{
				SQCode=5;
				SQ_START_FLAG = false;
				return SEQUIN_END_CODE;}	// End of Sequin
			}	
			
			// Normal stitch; unlike the branches above it falls through to the end of the method,
			// which returns 0 and refreshes the snapshot fields.
			if((data & 0x03) == 0x03) 
			{		
				Total_Stitch++;
                
				//AutoTrim Flag Setting    
				Trim_Cnt = 0;
				// Arms the auto-trim run, so jumps after this stitch start counting toward an
				// auto-trim.
				TRIM_FLAG= true;
			
				// Inside a sequin section normal stitches add to Sequin_Cnt but not Spangle_Cnt.
				if(SQ_START_FLAG==true) 	Sequin_Cnt++;	
                
				//min/max stitch size
				if(minmaxflag_x==false)
				{
					min_x = x;
					max_x = x;
					minmaxflag_x = true;
				}
				xx += x;
				if(min_x>xx) min_x = xx;
				if(max_x<xx) max_x = xx;
				
				yy += y;
				if(min_y>yy) min_y = yy;
				if(max_y<yy) max_y = yy;

				// The three branches together always bin by the larger component; a 12-by-5 move
				// lands in the 11 to 20 bin.
				if(abs_x>abs_y)     // x 축값이 y축의 절대값 보다 크면
				{
					if(abs_x>=0 && abs_x<=10) StiInfo_1mm++;	
					else
						if(11<=abs_x && abs_x<=20) StiInfo_2mm++;
					else
						if(21<=abs_x && abs_x<=30) StiInfo_3mm++;
					else
						if(31<=abs_x && abs_x<=40) StiInfo_4mm++;
					else
						if(41<=abs_x && abs_x<=50) StiInfo_5mm++;
					else
						if(51<=abs_x && abs_x<=60) StiInfo_6mm++;
					else
						if(61<=abs_x && abs_x<=80) StiInfo_8mm++;
					else
						if(81<=abs_x && abs_x<=127) StiInfo_12mm++;					
				}
				else
				if(abs_x<abs_y)    // y 축값이 x축의 절대값 보다 크면
				{
					if(abs_y>=0 && abs_y<=10) StiInfo_1mm++;	
					else
						if(11<=abs_y && abs_y<=20) StiInfo_2mm++;
					else
						if(21<=abs_y && abs_y<=30) StiInfo_3mm++;
					else
						if(31<=abs_y && abs_y<=40) StiInfo_4mm++;
					else
						if(41<=abs_y && abs_y<=50) StiInfo_5mm++;
					else
						if(51<=abs_y && abs_y<=60) StiInfo_6mm++;
					else
						if(61<=abs_y && abs_y<=80) StiInfo_8mm++;
					else
						if(81<=abs_y && abs_y<=127) StiInfo_12mm++;	
				}
				else
				if(abs_x==abs_y)   {
					if(abs_y>=0 && abs_y<=10) StiInfo_1mm++;	
				else
					if(11<=abs_y && abs_y<=20) StiInfo_2mm++;
				else
					if(21<=abs_y && abs_y<=30) StiInfo_3mm++;
				else
					if(31<=abs_y && abs_y<=40) StiInfo_4mm++;
				else
					if(41<=abs_y && abs_y<=50) StiInfo_5mm++;
				else
					if(51<=abs_y && abs_y<=60) StiInfo_6mm++;
				else
					if(61<=abs_y && abs_y<=80) StiInfo_8mm++;
				else
					if(81<=abs_y && abs_y<=127) StiInfo_12mm++;	
				}

				// Every normal stitch is timed, with the sequin timing used while the last toggle
				// was a start.
				SumOfMultiRPM(SQCode,abs_x,abs_y,MTYPE,MRPM,CMTYPE,CMRPM);
			}
		}
		else
		{	
			// Display mode: only command codes come back; nothing is counted, and normal stitches
			// fall through to the checks below.
			if((data & 0xF3) == 0xF3) 
			{
				return 3;
			}
			
			if((data & 0xC3) == 0xC3) 
			{
				return 1;
			}	
			
			if((data & 0x83) == 0x83) 
			{
				return 2;
			}

			// Without a state flip here, every toggle reports as a start.
			if((data & 0x43) == 0x43) 
			{
				return SEQUIN_START_CODE;
			}	
		}
			
		// A third byte of 0 is the only value that returns 6; normal stitches and bytes matching
		// no mask reach the else branch.
		if(data==0)//END
		{
			return 6;	// END
		}
		else
		{
			// Copies the live counters so callers can read them through the public fields while
			// records are still being read.
			jumpLengthSum = Total_JumpLength;		
			myTotal_Stitch = Total_Stitch;
			myJump_Stitch = Jump_Stitch;
			myTrim_Cnt = Trim_Cnt;
			myAutoTrim = AutoTrim;
			
			return 0;
		}	
	}

	/**
	 * Adds one move's machine-A and machine-B time and its Euclidean length; the move is keyed by
	 * its larger absolute component, and moves shorter than a speed-dependent minimum are timed at
	 * that minimum.
	 */
	public void SumOfMultiRPM(int ISSQ,int abs_x,int abs_y,int MTYPE,int MRPM,int CMTYPE,int CMRPM)
	{
		// Equal components take this branch; the branch below handles abs_y greater than abs_x and
		// mirrors this one keyed by abs_y.
		if(abs_x>=abs_y)
		{
			// 기계A 소요 시간
			switch(MTYPE)
			{
			// Example for type 0 with MRPM 2: the minimum is 40 + 2*5 = 50, so a move of 30 reads
			// swf_spm_tbl[0][49] while a move of 70 reads swf_spm_tbl[0][69].
			case 0:
				if(ISSQ==SEQUIN_START_CODE)
				{			
					// Inside a sequin section the time comes from fixed length bands instead of
					// the table; for this type moves up to 45 cost the same.
					if(abs_x<=25) 	Time_Sum = Time_Sum + 500;
					else
					if(abs_x>=26&&abs_x<=45)	Time_Sum = Time_Sum + 500;
					else
					if(abs_x>=46&&abs_x<=60)	Time_Sum = Time_Sum + 600;
					else								Time_Sum = Time_Sum + 666;
				}
				else
				{
					if(MRPM>0)
					{
						// Indexing is length minus 1, so the entry for length n sits at n-1.
						if(abs_x<=(40+MRPM*5))		Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][(40+MRPM*5)-1];
						else						Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_x-1];
					}
					else
					{
						if(abs_x<=40)	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][40-1];
						else			Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_x-1];
					}	
				}	
				break;
				
			case 1:
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_x<=25) 	Time_Sum = Time_Sum + 500;
					else
					if(abs_x>=26&&abs_x<=45)	Time_Sum = Time_Sum + 500;
					else
					if(abs_x>=46&&abs_x<=60)	Time_Sum = Time_Sum + 600;
					else								Time_Sum = Time_Sum + 666;
				}
				else
				{
					// Here speed only starts raising the minimum above 4: MRPM 6 gives (6-4)*5 +
					// 40 = 50.
					if(MRPM>4)
					{
						if(abs_x<=((MRPM-4)*5+40))	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][((MRPM-4)*5+40)-1];
						else						Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_x-1];
					}	
					else
					{
						if(abs_x<=40)	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][40-1];
						else			Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_x-1];
					}	
				}		
				break;

			case 2:
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_x<=25) 	Time_Sum = Time_Sum + 545;
					else
					if(abs_x>=26&&abs_x<=45)	Time_Sum = Time_Sum + 600;
					else
					if(abs_x>=46&&abs_x<=60)	Time_Sum = Time_Sum + 600;
					else								Time_Sum = Time_Sum + 750;
				}
				else
				{
					// Both speed branches use the same formula: MRPM 10 gives 35 + 4*5 = 55 and
					// MRPM 20 gives 35 + 14*5 = 105.
					if(MRPM>6&&MRPM<17)
					{
						if(abs_x<=(35+(MRPM-6)*5))  Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][(35+(MRPM-6)*5)-1];
						else						Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_x-1];
					}
					else
					if(MRPM>16)
					{
						if(abs_x<=(35+(MRPM-6)*5))  Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][(35+(MRPM-6)*5)-1];
						else					 	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_x-1];
					}
					else
					{
						if(abs_x<=35)	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][35-1];
						else			Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_x-1];
					}	
				}		
				break;
				
			case 3:					
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_x<=25) 	Time_Sum = Time_Sum + 666;
					else
					if(abs_x>=26&&abs_x<=45)	Time_Sum = Time_Sum + 666;
					else
					if(abs_x>=46&&abs_x<=60)	Time_Sum = Time_Sum + 750;
					else								Time_Sum = Time_Sum + 857;
				}
				else
				{
					if(MRPM>10)
					{
						// MRPM 12 gives a minimum of 55 + 2*5 = 65; speeds of 10 or less keep 55.
						if(abs_x<=(55+(MRPM-10)*5))  Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][(55+(MRPM-10)*5)-1];
						else					 	 Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_x-1];
					}
					else
					{
						if(abs_x<=55)	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][55-1];
						else			Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_x-1];
					}		
				}	
				break;
				
			case 4:
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_x<=25) 	Time_Sum = Time_Sum + 666;
					else
					if(abs_x>=26&&abs_x<=45)	Time_Sum = Time_Sum + 666;
					else
					if(abs_x>=46&&abs_x<=60)	Time_Sum = Time_Sum + 750;
					else								Time_Sum = Time_Sum + 857;
				}
				else
				{
					if(MRPM>12)
					{
						// The minimum starts rising only above 12 but is measured from 10: MRPM 13
						// gives 65 + 3*5 = 80.
						if(abs_x<=(65+(MRPM-10)*5))  Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][(65+(MRPM-10)*5)-1];
						else					 	 Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_x-1];
					}
					else
					{
						if(abs_x<=65)	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][65-1];
						else			Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_x-1];
					}		
				}				
				break;

			case 5:
				if(ISSQ==SEQUIN_START_CODE)
				{			
					// Every sequin move costs the same 750 for this type, whatever its length.
					Time_Sum = Time_Sum + 750;
				}
				else
				{
					if(MRPM>12)
					{
						// Steps of 10 per speed unit: MRPM 14 gives 20 + 2*10 = 40.
						if(abs_x<=(20+(MRPM-12)*10))  Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][(20+(MRPM-12)*10)-1];
						else					 	 Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_x-1];
					}
					else
					{
						if(abs_x<=20)	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][20-1];
						else			Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_x-1];
					}		
				}				
				break;
				
			case 6:	
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_x<=25) 	Time_Sum = Time_Sum + 500;
					else
					if(abs_x>=26&&abs_x<=45)	Time_Sum = Time_Sum + 500;
					else
					if(abs_x>=46&&abs_x<=60)	Time_Sum = Time_Sum + 600;
					else								Time_Sum = Time_Sum + 666;
				}
				else
				{				
					if(MRPM>0)
					{
						if(abs_x<=(40+MRPM*5))		Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][(40+MRPM*5)-1];
						else						Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_x-1];
					}
					else
					{
						if(abs_x<=40)	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][40-1];
						else			Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_x-1];
					}		
				}
				break;
				
			case 7:	
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_x<=25) 	Time_Sum = Time_Sum + 666;
					else
					if(abs_x>=26&&abs_x<=45)	Time_Sum = Time_Sum + 666;
					else
					if(abs_x>=46&&abs_x<=60)	Time_Sum = Time_Sum + 750;
					else								Time_Sum = Time_Sum + 857;
				}
				else
				{
					if(MRPM>10)
					{
						// MRPM 12 gives 35 + 2*5 = 45.
						if(abs_x<=(35+(MRPM-10)*5))	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][(35+(MRPM-10)*5)-1];
						else						Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_x-1];
					}
					else
					{
						if(abs_x<=35)	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][35-1];
						else			Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_x-1];
					}	
				}
				break;
				
			case 8:	
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_x<=25) 	Time_Sum = Time_Sum + 666;
					else
					if(abs_x>=26&&abs_x<=45)	Time_Sum = Time_Sum + 666;
					else
					if(abs_x>=46&&abs_x<=60)	Time_Sum = Time_Sum + 750;
					else								Time_Sum = Time_Sum + 857;
				}
				else
				{
					if(MRPM>10)
					{
						// MRPM 12 gives 34 + 2*5 = 44.
						if(abs_x<=(34+(MRPM-10)*5))	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][(34+(MRPM-10)*5)-1];
						else						Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_x-1];
					}
					else
					{
						if(abs_x<=34)	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][34-1];
						else			Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_x-1];
					}
				}
				break;
				
			case 9:	
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_x<=25) 	Time_Sum = Time_Sum + 666;
					else
					if(abs_x>=26&&abs_x<=45)	Time_Sum = Time_Sum + 666;
					else
					if(abs_x>=46&&abs_x<=60)	Time_Sum = Time_Sum + 750;
					else								Time_Sum = Time_Sum + 875;
				}
				else
				{				
					if(MRPM>11)
					{
						// Steps of 10 per speed unit above 11: MRPM 13 gives 50 + 2*10 = 70.
						if(abs_x<=(50+(MRPM-11)*2*5))	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][(50+(MRPM-11)*2*5)-1];
						else							Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_x-1];
					}
					else
					{
						if(abs_x<=50)	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][50-1];
						else			Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_x-1];
					}					
				}
				break;

			// Unlisted machine types add no machine-A time, but the machine-B time and the length
			// below are still added.
			default:
				break;
			}

			// 기계B 소요 시간
			switch(CMTYPE)
			{
			// With the zero speed Dst1stepRead passes, this case always runs; non-sequin moves up
			// to 59 read entry 58.
			case 0:
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_x<=35) 	CTime_Sum = CTime_Sum + 923;
					else			CTime_Sum = CTime_Sum + 1000;
				}
				else
				{
					if(CMRPM>11)
					{
						if(abs_x<=(CMRPM-11)*10+59)	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][(CMRPM-11)*10+59-1];
						else                        CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_x-1];
					}
					else
					{
						// Entry 58 is the length-59 entry, matching the minimum of 59.
						if(abs_x<=59)	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][58];
						else			CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_x-1];
					}										
				}
				break;

			case 1:
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_x<=35) 	CTime_Sum = CTime_Sum + 923;
					else			CTime_Sum = CTime_Sum + 1000;
				}
				else
				{
					if(CMRPM>11)
					{
						// Speed above 11 raises the minimum by 10 per step: CMRPM 13 gives 99.
						if(abs_x<=(CMRPM-11)*10+79)	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][(CMRPM-11)*10+79-1];
						else                        CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_x-1];
					}
					else
					{
						if(abs_x<=79)	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][79];
						else			CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_x-1];
					}										
				}
				break;

			case 2:
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_x<=25) 	CTime_Sum = CTime_Sum + 666;
					else
					if(abs_x>=26&&abs_x<=45)	CTime_Sum = CTime_Sum + 666;
					else
					if(abs_x>=46&&abs_x<=60)	CTime_Sum = CTime_Sum + 750;
					else								CTime_Sum = CTime_Sum + 857;
				}
				else
				{
					if(CMRPM>2) 
					{
						// CMRPM 4 gives (4-2)*5 + 40 = 50.
						if(abs_x<=((CMRPM-2)*5+40))	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][((CMRPM-2)*5+40)-1];
						else						CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_x-1];
					}
					else
					{
						if(abs_x<=40)	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][40-1];
						else			CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_x-1];
					}										
				}
				break;

			case 3:
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_x<=25) 	CTime_Sum = CTime_Sum + 666;
					else
					if(abs_x>=26&&abs_x<=45)	CTime_Sum = CTime_Sum + 666;
					else
					if(abs_x>=46&&abs_x<=60)	CTime_Sum = CTime_Sum + 750;
					else								CTime_Sum = CTime_Sum + 857;
				}
				else
				{
					if(CMRPM>4) 
					{
						// Steps of 11: CMRPM 6 gives (6-4)*11 + 42 = 64.
						if(abs_x<=((CMRPM-4)*11+42))	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][((CMRPM-4)*11+42)-1];
						else							CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_x-1];
					}
					else
					{
						if(abs_x<=42)	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][42-1];
						else			CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_x-1];
					}										
				}
				break;

			case 4:
				// This type has no sequin branch, so sequin moves are timed from the table like
				// stitches.
				if(CMRPM>6) 
				{
					if(abs_x<=((CMRPM-6)*11+40))	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][((CMRPM-6)*11+40)-1];
					else							CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_x-1];
				}
				else
				{
					if(abs_x<=40)	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][40-1];
					else			CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_x-1];
				}										
				break;

			case 5:
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_x<=25) 	CTime_Sum = CTime_Sum + 666;
					else
					if(abs_x>=26&&abs_x<=45)	CTime_Sum = CTime_Sum + 666;
					else
					if(abs_x>=46&&abs_x<=60)	CTime_Sum = CTime_Sum + 750;
					else								CTime_Sum = CTime_Sum + 857;
				}
				else
				{
					// The minimum grows differently by speed: CMRPM 6 gives 45, CMRPM 8 gives
					// (8-4)*8 + 30 = 62, and CMRPM 11 gives (11-4)*11 + 30 = 107.
					if(CMRPM>5)
					{
						if(CMRPM == 6 || CMRPM == 7)
						{
							if(abs_x<=((CMRPM-5)*15+30))	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][((CMRPM-5)*15+30)-1];
							else							CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_x-1];
						}
						else if(CMRPM == 8 || CMRPM == 9 || CMRPM == 10)
						{
							if(abs_x<=((CMRPM-4)*2*4+30))	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][((CMRPM-4)*2*4+30)-1];
							else							CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_x-1];
						}
						else
						{
							if(abs_x<=((CMRPM-4)*11+30))	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][((CMRPM-4)*11+30)-1];
							else							CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_x-1];
						}
					}
					else
					{
						if(abs_x<=30)	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][30-1];
						else			CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_x-1];
					}										
				}
				break;

			default:
				break;
			}
			
			// Added for every timed move, sequin or not, and later reported in units of 10000.
			double aa = (abs_x*abs_x);
			double bb = (abs_y*abs_y);	
			double cc = aa + bb;
			Total_StitchLength = Total_StitchLength + Math.sqrt(cc);
		}
		else if(abs_x<=abs_y)
		{
			// 기계A 소요 시간
			switch(MTYPE)
			{
			// Same per-type rules as in the branch above, keyed by abs_y; example for type 0 with
			// MRPM 0: a move of 3 by 70 reads swf_spm_tbl[0][69].
			case 0:
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_y<=25) 	Time_Sum = Time_Sum + 500;
					else
					if(abs_y>=26&&abs_y<=45)	Time_Sum = Time_Sum + 500;
					else
					if(abs_y>=46&&abs_y<=60)	Time_Sum = Time_Sum + 600;
					else								Time_Sum = Time_Sum + 666;
				}
				else
				{
					if(MRPM>0)
					{
						if(abs_y<=(40+MRPM*5))		Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][(40+MRPM*5)-1];
						else						Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_y-1];
					}
					else
					{
						if(abs_y<=40)	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][40-1];
						else			Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_y-1];
					}	
				}	
				break;

			case 1:
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_y<=25) 	Time_Sum = Time_Sum + 500;
					else
					if(abs_y>=26&&abs_y<=45)	Time_Sum = Time_Sum + 500;
					else
					if(abs_y>=46&&abs_y<=60)	Time_Sum = Time_Sum + 600;
					else								Time_Sum = Time_Sum + 666;
				}
				else
				{
					if(MRPM>4)
					{
						if(abs_y<=((MRPM-4)*5+40))	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][(MRPM-4)*5+40-1];
						else						Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_y-1];
					}	
					else
					{
						if(abs_y<=40)	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][40-1];
						else			Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_y-1];
					}	
				}		
				break;
				
			case 2:
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_y<=25) 	Time_Sum = Time_Sum + 545;
					else
					if(abs_y>=26&&abs_y<=45)	Time_Sum = Time_Sum + 600;
					else
					if(abs_y>=46&&abs_y<=60)	Time_Sum = Time_Sum + 600;
					else								Time_Sum = Time_Sum + 750;
				}
				else
				{
					if(MRPM>6&&MRPM<17)
					{
						if(abs_y<=(35+(MRPM-6)*5))  Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][(35+(MRPM-6)*5)-1];
						else						Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_y-1];
					}
					else
					if(MRPM>16)
					{
						if(abs_y<=(35+(MRPM-6)*5))  Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][(35+(MRPM-6)*5)-1];
						else					 	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_y-1];
					}
					else
					{
						if(abs_y<=35)	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][35-1];
						else			Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_y-1];
					}	
				}		
				break;
				
			case 3:					
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_y<=25) 	Time_Sum = Time_Sum + 666;
					else
					if(abs_y>=26&&abs_y<=45)	Time_Sum = Time_Sum + 666;
					else
					if(abs_y>=46&&abs_y<=60)	Time_Sum = Time_Sum + 750;
					else								Time_Sum = Time_Sum + 857;
				}
				else
				{
					if(MRPM>10)
					{
						if(abs_y<=(55+(MRPM-10)*5))  	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][(55+(MRPM-10)*5)-1];
						else					 	 	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_y-1];
					}
					else
					{
						if(abs_y<=55)	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][55-1];
						else			Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_y-1];
					}		
				}	
				break;
				
			case 4:
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_y<=25) 	Time_Sum = Time_Sum + 666;
					else
					if(abs_y>=26&&abs_y<=45)	Time_Sum = Time_Sum + 666;
					else
					if(abs_y>=46&&abs_y<=60)	Time_Sum = Time_Sum + 750;
					else								Time_Sum = Time_Sum + 857;
				}
				else
				{
					if(MRPM>12)
					{
						if(abs_y<=(65+(MRPM-10)*5))  Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][(65+(MRPM-10)*5)-1];
						else					 	 Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_y-1];
					}
					else
					{
						if(abs_y<=65)	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][65-1];
						else			Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_y-1];
					}		
				}				
				break;

			case 5:
				if(ISSQ==SEQUIN_START_CODE)
				{			
					Time_Sum = Time_Sum + 750;
				}
				else
				{
					if(MRPM>12)
					{
						if(abs_y<=(20+(MRPM-12)*10))  Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][(20+(MRPM-12)*10)-1];
						else					 	 Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_y-1];
					}
					else
					{
						if(abs_y<=20)	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][20-1];
						else			Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_y-1];
					}		
				}				
				break;
				
			case 6:	
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_y<=25) 	Time_Sum = Time_Sum + 500;
					else
					if(abs_y>=26&&abs_y<=45)	Time_Sum = Time_Sum + 500;
					else
					if(abs_y>=46&&abs_y<=60)	Time_Sum = Time_Sum + 600;
					else								Time_Sum = Time_Sum + 666;
				}
				else
				{				
					if(MRPM>0)
					{
						if(abs_y<=(40+MRPM*5))		Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][(40+MRPM*5)-1];
						else						Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_y-1];
					}
					else
					{
						if(abs_y<=40)	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][40-1];
						else			Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_y-1];
					}	
				}
				break;
				
			case 7:	
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_y<=25) 	Time_Sum = Time_Sum + 666;
					else
					if(abs_y>=26&&abs_y<=45)	Time_Sum = Time_Sum + 666;
					else
					if(abs_y>=46&&abs_y<=60)	Time_Sum = Time_Sum + 750;
					else								Time_Sum = Time_Sum + 857;
				}
				else
				{
					if(MRPM>10)
					{
						if(abs_y<=(35+(MRPM-10)*5))	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][(35+(MRPM-10)*5)-1];
						else						Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_y-1];
					}
					else
					{
						if(abs_y<=35)	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][35-1];
						else			Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_y-1];
					}	
				}
				break;
				
			case 8:	
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_y<=25) 	Time_Sum = Time_Sum + 666;
					else
					if(abs_y>=26&&abs_y<=45)	Time_Sum = Time_Sum + 666;
					else
					if(abs_y>=46&&abs_y<=60)	Time_Sum = Time_Sum + 750;
					else								Time_Sum = Time_Sum + 857;
				}
				else
				{
					if(MRPM>10)
					{
						if(abs_y<=(34+(MRPM-10)*5))	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][(34+(MRPM-10)*5)-1];
						else						Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_y-1];
					}
					else
					{
						if(abs_y<=34)	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][34-1];
						else			Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_y-1];
					}
				}
				break;
				
			case 9:	
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_y<=25) 	Time_Sum = Time_Sum + 666;
					else
					if(abs_y>=26&&abs_y<=45)	Time_Sum = Time_Sum + 666;
					else
					if(abs_y>=46&&abs_y<=60)	Time_Sum = Time_Sum + 750;
					else								Time_Sum = Time_Sum + 875;
				}
				else
				{				
					if(MRPM>11)
					{
						if(abs_y<=(50+(MRPM-11)*2*5))	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][(50+(MRPM-11)*2*5)-1];
						else							Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_y-1];
					}
					else
					{
						if(abs_y<=50)	Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][50-1];
						else			Time_Sum = Time_Sum + machiTimeTable.swf_spm_tbl[MTYPE][abs_y-1];
					}					
				}
				break;

			default:
				break;
			}

			// 기계B 소요 시간
			switch(CMTYPE)
			{
			case 0:
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_y<=35) 	CTime_Sum = CTime_Sum + 923;
					else			CTime_Sum = CTime_Sum + 1000;
				}
				else
				{
					if(CMRPM>11)
					{
						if(abs_y<=(CMRPM-11)*10+59)	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][(CMRPM-11)*10+59-1];
						else                        CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_y-1];
					}
					else
					{
						if(abs_y<=59)	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][58];
						else			CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_y-1];
					}										
				}
				break;
				
			case 1:
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_y<=35) 	CTime_Sum = CTime_Sum + 923;
					else			CTime_Sum = CTime_Sum + 1000;
				}
				else
				{
					if(CMRPM>11)
					{
						if(abs_y<=(CMRPM-11)*10+79)	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][(CMRPM-11)*10+79-1];
						else                        CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_y-1];
					}
					else
					{
						if(abs_y<=79)	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][79];
						else			CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_y-1];
					}										
				}
				break;
			
			case 2:
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_x<=25) 	CTime_Sum = CTime_Sum + 666;
					else
					if(abs_x>=26&&abs_x<=45)	CTime_Sum = CTime_Sum + 666;
					else
					if(abs_x>=46&&abs_x<=60)	CTime_Sum = CTime_Sum + 750;
					else								CTime_Sum = CTime_Sum + 857;
				}							
				else
				{
					if(CMRPM>2) 
					{
						if(abs_x<=((CMRPM-2)*5+40))	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][((CMRPM-2)*5+40)-1];
						else						CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_x-1];
					}
					else
					{
						if(abs_x<=40)	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][40-1];
						else			CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_x-1];
					}										
				}
				break;
				
			case 3:
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_y<=25) 	CTime_Sum = CTime_Sum + 666;
					else
					if(abs_y>=26&&abs_y<=45)	CTime_Sum = CTime_Sum + 666;
					else
					if(abs_y>=46&&abs_y<=60)	CTime_Sum = CTime_Sum + 750;
					else								CTime_Sum = CTime_Sum + 857;
				}
				else
				{	
					if(CMRPM>4) 
					{
						if(abs_y<=((CMRPM-4)*11+42))	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][((CMRPM-4)*11+42)-1];
						else							CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_y-1];
					}
					else
					{
						if(abs_y<=42)	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][42-1];
						else			CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_y-1];
					}										
				}
				break;

			case 4:
				if(CMRPM>6) 
				{
					if(abs_y<=((CMRPM-6)*11+40))	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][((CMRPM-6)*11+40)-1];
					else							CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_y-1];
				}
				else
				{
					if(abs_y<=40)	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][40-1];
					else			CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_y-1];
				}										
				break;
				
			case 5:
				if(ISSQ==SEQUIN_START_CODE)
				{			
					if(abs_y<=25) 	CTime_Sum = CTime_Sum + 666;
					else
					if(abs_y>=26&&abs_y<=45)	CTime_Sum = CTime_Sum + 666;
					else
					if(abs_y>=46&&abs_y<=60)	CTime_Sum = CTime_Sum + 750;
					else								CTime_Sum = CTime_Sum + 857;
				}							
				else
				{
					if(CMRPM>5)
					{
						if(CMRPM == 6 || CMRPM == 7)
						{
							if(abs_y<=((CMRPM-5)*15+30))	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][((CMRPM-5)*15+30)-1];
							else							CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_y-1];
						}
						else if(CMRPM == 8 || CMRPM == 9 || CMRPM == 10)
						{
							if(abs_y<=((CMRPM-4)*2*4+30))	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][((CMRPM-4)*2*4+30)-1];
							else							CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_y-1];
						}
						else
						{
							if(abs_y<=((CMRPM-4)*11+30))	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][((CMRPM-4)*11+30)-1];
							else							CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_y-1];
						}
					}
					else
					{
						if(abs_y<=30)	CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][30-1];
						else			CTime_Sum = CTime_Sum + machiTimeTable.other_spm_tbl[CMTYPE][abs_y-1];
					}										
				}
				break;	

			default:
				break;
			}

			// The length is the same Euclidean measure as in the first branch, so whichever axis
			// is larger only affects the time lookup.
			double aa = (abs_x*abs_x);
			double bb = (abs_y*abs_y);	
			double cc = aa + bb;
			Total_StitchLength = Total_StitchLength + Math.sqrt(cc);
		}
	}
		
	/**
	 * Maps a signed byte to 0 to 255: byte -13 becomes 243.
	 */
	public short toUnsigned(byte b) 
	{
	    return (short)(b & 0xFF); 	
    }
	
	/**
	 * Truncates toward zero to two decimals through a float: 3.14159 gives 3.14 and -1.239 gives
	 * -1.23, with float rounding in the last digits.
	 */
	public double FltEq(double aa)
	{
		int temp = (int)(aa*100);
		return (float)temp / 100.0f;
	}

}
