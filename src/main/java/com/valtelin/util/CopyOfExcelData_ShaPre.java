package com.valtelin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

/**
 * Gathers a fixed list of values from the app's default SharedPreferences, in a fixed order, and
 * passes them with the output path to write2Excel.
 */
public class CopyOfExcelData_ShaPre {
	private SharedPreferences shaPre;
	private String path;
	private String TAG = "No Value";
	/**
	 * Holds one value per key, in key order. The entry for key i in the array below is at index i
	 * here.
	 */
	public ArrayList<String> ExcelData = new ArrayList<String>();
	
	/**
	 * The values are read from the default preferences file, so they must have been saved there
	 * under the same Keys constants. The path is kept as given and only passed to write2Excel.
	 */
	public CopyOfExcelData_ShaPre (Context context, String path) {
		this.shaPre = PreferenceManager.getDefaultSharedPreferences(context);
		this.path = path;
	}

	/**
	 * Returns the writer's result, or false if creating or running the writer throws.
	 */
	public boolean doCollectExcelInfo_shaPre() {
		boolean isSucced;
		// This array and defaultValue are parallel: the default at position i belongs to the key
		// at position i. Add, remove or reorder entries in both arrays together. The loop runs
		// over this array's length, so a shorter defaultValue throws
		// ArrayIndexOutOfBoundsException outside the try. The Part labels are not indices: there
		// is no Part 74 in either array, so each holds 92 entries (73 + 19).
		String[] TextString = {

				// 1. Machine Cost / Fixed & Variable
				/*Part 1*/Keys.SP22_DaysInYear,
				/*Part 2*/Keys.SP22_DaysInMonth,
				/*Part 3*/Keys.SP22_WorkHours,
				/*Part 4*/Keys.SP22_PriceNormalS,
				/*Part 5*/Keys.SP22_PriceSeqS,
				/*Part 6*/Keys.SP21_OperSalary,
				/*Part 7*/Keys.SP21_StaffSalary,
				/*Part 8*/Keys.SP21_DevelopCost,
				/*Part 9*/Keys.SP21_Rental,
				/*Part 10*/Keys.SP21_UtilCost,
				/*Part 11*/Keys.SP21_Sum,
				
				// 2. Investment Cost
				/*Part 12*/Keys.SP22_CostMaterial,
				/*Part 13*/Keys.SP22_AnnualLoanRate,
				
				// 3. Cost Of Machine
				/*Part 14*/Keys.SP3_FOB,
				/*Part 15*/Keys.SP3_CIF,
				/*Part 16*/Keys.SP3_Duty,
				/*Part 17*/Keys.SP3_Other,
				/*Part 18*/Keys.SP3_TotalCost,
				
				// 4. Machine's Profile
				/*Part 19*/Keys.SP11_ToStitch,
				/*Part 20*/Keys.SP11_ToJumpStitch,
				/*Part 21*/Keys.SP11_ToSeqStitch,
				/*Part 22*/Keys.SP11_TotalSpangle,
				/*Part 23*/Keys.SP11_Trim,
				/*Part 24*/Keys.SP11_ColorChange,
				/*Part 25*/Keys.SP11_ToStichLen,
				/*Part 26*/Keys.SP11_TotalJumpLen,
				/*Part 27*/Keys.SP11_ConUnder,
				/*Part 28*/Keys.SP11_BobChangeFre,
				/*Part 29*/Keys.SP11_PB1,
				/*Part 30*/Keys.SP11_PB2,
				/*Part 31*/Keys.SP11_PB3,
				/*Part 32*/Keys.SP11_PB4,
				/*Part 33*/Keys.SP11_PB5,
				/*Part 34*/Keys.SP11_PB6,
				/*Part 35*/Keys.SP11_PB7,
				/*Part 36*/Keys.SP11_PB8,
				/*Part 37*/Keys.SP11_X_Size,
				/*Part 38*/Keys.SP11_Y_Size,
				
				// 5. System Concept
				/*Part 39*/Keys.SP41_WarrantyPeriod,
				/*Part 40*/Keys.SP41_AMC,
				/*Part 41*/Keys.SP41_CostA_S,
				/*Part 42*/Keys.SP41_RatioUCost,
				/*Part 43*/Keys.SP41_TimesFailure,
				/*Part 44*/Keys.SP41_AnnualIncrRate,
				/*Part 45*/Keys.SP41_MonErrorRate,
				
				// 6. Mode Description
				
				// A. Machine Maintenance Cost
				/*Part 46*/Keys.SP42_A_PB1,// Parameters for PB1 
				/*Part 47*/Keys.SP42_A_PB2,
				/*Part 48*/Keys.SP42_A_PB3,
				/*Part 49*/Keys.SP42_A_PB4,
				/*Part 50*/Keys.SP42_A_PB5,
				/*Part 51*/Keys.SP42_A_Sum,
				/*Part 52*/Keys.SP42_A_MonAvg,
				
				// 5. Return of Investment(ROI)
				/*Part 53*/Keys.SP5_TotalInvCost, // Total Investment Cost
				/*Part 54*/Keys.SP5_MonIncome, // Total Income Per Month
				/*Part 55*/Keys.SP5_ExpPerMonth, // Total Expenditure Per Month
				/*Part 56*/Keys.SP5_NetProfitPerMonth,
				/*Part 57*/Keys.SP5_NetProfitPer,
				/*Part 58*/Keys.SP5_EstMon4ROI, // Estimated Months For Return On Investment
				/*Part 59*/Keys.SP5_EstDurMachine,
				/*Part 60*/Keys.SP5_DeprePerMon,
				/*Part 61*/Keys.SP5_ResidualAssetAfterROI,
				
				// Process Description including EMB1,2,3,4
				
				// EMB 1
					/*Part 62*/Keys.SP12_Heads, // How many Heads
					/*Part 63*/Keys.SP12_Normal_Stitch,
					/*Part 64*/Keys.SP12_Sequin_Stitch,
					/*Part 65*/Keys.SP12_HookType,
					/*Part 66*/Keys.SP12_FinishTime,
				
				// EMB 2
					/*Part 67*/Keys.SP13_BreakageTB, // X = (TB/100) * ST
					/*Part 68*/Keys.SP13_BobbinChangeSPinner, // TB % : Bobbin Change Ratio
					/*Part 69*/Keys.SP13_LossTime, //Y = (BRK% *PridTi/100) * TB 
					/*Part 70*/Keys.SP13_BreakageTime, // BRK% : Thread Breakage Ratio
					/*Part 71*/Keys.SP13_TB, // PridTi(sec) : Total Production Time (Sec)
					/*Part 72*/Keys.SP13_BobbinChangeTextView, // Formula in excel "=Z/40" Z is TB
					/*Part 73*/Keys.SP13_ToLostTime, // P2 : Total Lost Time
					/*Part 75*/Keys.SP13_WorkingHours, // P6 : Working Hours
					/*Part 76*/Keys.SP13_ProductShift, // P7 : No of Shift/Director
					/*Part 77*/Keys.SP13_StitchPerHead, // P8(1stch) : Total Stitches in a Head(Frame)
					/*Part 78*/Keys.SP13_Percentage, // P3 : Total lost time
					/*Part 79*/Keys.SP13_StitchesPerHour, // JSPH

				// EMB 4
				
					/*Part 80*/Keys.SP42_B_PB1,
					/*Part 81*/Keys.SP42_B_PB2,
					/*Part 82*/Keys.SP42_B_PB3,
					/*Part 83*/Keys.SP42_B_PB4,
					/*Part 84*/Keys.SP42_B_PB5,
					/*Part 85*/Keys.SP42_B_Sum,
					/*Part 86*/Keys.SP42_B_MonAvg,
					
					/*Part 87*/Keys.SP42_AB_PB1,
					/*Part 88*/Keys.SP42_AB_PB2,
					/*Part 89*/Keys.SP42_AB_PB3,
					/*Part 90*/Keys.SP42_AB_PB4,
					/*Part 91*/Keys.SP42_AB_PB5,
					/*Part 92*/Keys.SP42_AB_Sum,
					/*Part 93*/Keys.SP42_AB_MonAvg
		
		};

		// Default value for each key above, in the same order
		String[] defaultValue = {

				// 1. Machine Cost / Fixed & Variable
				/*Part 1*/"360", // Default 360
				/*Part 2*/"30", // Default 30
				/*Part 3*/"24", //Default 24
				/*Part 4*/"0.009", // Default 0.009
				/*Part 5*/"0.018", // Default 0.018
				/*Part 6*/"1000", // Default 1000
				/*Part 7*/"250", // Default 250
				/*Part 8*/"300", // Default 300
				/*Part 9*/"150", // Default 150
				/*Part 10*/"250", // Default 250
				/*Part 11*/"0", // Default 0
				
				// 2. Investment Cost
				/*Part 12*/"15", // Default 15
				/*Part 13*/"12", // Default 12
				
				// 3. Cost Of Machine
				/*Part 14*/"30000", // Default 30000
				/*Part 15*/"32500", // Default 32500
				/*Part 16*/"7667", // Default 7667
				/*Part 17*/"250", // Default 250
				/*Part 18*/"0", // Default 0 
				
				// 4. Machine's Profile
				/*Part 19*/"0", // Default 0
				/*Part 20*/"0", // Default 0
				/*Part 21*/"0", // Default 0
				/*Part 22*/"0", // Default 0
				/*Part 23*/"0", // Default 0
				/*Part 24*/"0", // Default 0
				/*Part 25*/"0", // Default 0
				/*Part 26*/"0", // Default 0
				/*Part 27*/"0", // Default 0
				/*Part 28*/"0", // Default 0
				/*Part 29*/"0", // Default 0
				/*Part 30*/"0", // Default 0
				/*Part 31*/"0", // Default 0
				/*Part 32*/"0", // Default 0
				/*Part 33*/"0", // Default 0
				/*Part 34*/"0", // Default 0
				/*Part 35*/"0", // Default 0
				/*Part 36*/"0", // Default 0
				/*Part 37*/"0", // Default 0
				/*Part 38*/"0", // Default 0
				
				// 5. System Concept
				/*Part 39*/"1", // Default 1
				/*Part 40*/"0", // Default 0
				/*Part 41*/"600", // Default 600
				/*Part 42*/"10", // Default 10
				/*Part 43*/"1", // Default 1
				/*Part 44*/"5", // Default 5
				/*Part 45*/"5", // Default 5
				
				// 6. Mode Description
				
				// A. Machine Maintenance Cost
				/*Part 46*/"0", // Default 0 
				/*Part 47*/"0", // Default 0 
				/*Part 48*/"0", // Default 0 
				/*Part 49*/"0", // Default 0 
				/*Part 50*/"0", // Default 0 
				/*Part 51*/"0", // Default 0
				/*Part 52*/"0",	// Default 0
				
				// 5. Return of Investment(ROI)
				/*Part 53*/"0", // Default 0
				/*Part 54*/"0", // Default 0
				/*Part 55*/"0", // Default 0
				/*Part 56*/"0", // Default 0
				/*Part 57*/"0", // Default 0
				/*Part 58*/"0", // Default 0
				/*Part 59*/"0", // Default 0
				/*Part 60*/"0", // Default 0
				/*Part 61*/"0", // Default 0
				
				// Process Description including EMB1,2,3,4
				
				// EMB 1
					/*Part 62*/"18", // Default 18 , How many Heads = Hd here
					/*Part 63*/"900", // Default 900
					/*Part 64*/"800", // Default 800
					/*Part 65*/"Standard", // Default Standard, string value
					/*Part 66*/"0", // Default 0
				
				// EMB 2
					/*Part 67*/"20" ,// Default 20, X = (TB/100) * ST
					/*Part 68*/"20", // Default 20, TB % : Bobbin Change Ratio
					/*Part 69*/"20", //Default 20, Y = (BRK% *PridTi/100) * TB
					/*Part 70*/"5", // Default 5 , BRK% : Thread Breakage Ratio
					/*Part 71*/"0", // Default 0 , PridTi(sec) : Total Production Time (Sec)
					/*Part 72*/"0", // Default 0 , Formula in excel "=Z/40" Z is TB
					/*Part 73*/"0", // Default 0 , Formula in excel "=Z/ST, Z is from Y, ST is from B4"
					/*Part 75*/"12", // Default 12
					/*Part 76*/"0", // Default 0
					/*Part 77*/"0", // Default 0
					/*Part 78*/"100", // Default 100
					/*Part 79*/"0", // Default 0

				// EMB 4
					/*Part 80*/"0",
					/*Part 81*/"0",
					/*Part 82*/"0",
					/*Part 83*/"0",
					/*Part 84*/"0",
					/*Part 85*/"0",
					/*Part 86*/"0",
					
					/*Part 87*/"0",
					/*Part 88*/"0",
					/*Part 89*/"0",
					/*Part 90*/"0",
					/*Part 91*/"0",
					/*Part 92*/"0",
					/*Part 93*/"0"
		};

		// Position order here becomes the order of ExcelData. Part 65 defaults to the text
		// "Standard", so not every value is numeric.
		for (int i = 0; i < TextString.length; i++) {
			// The default is used only when the key is absent. A stored value, even an empty
			// string, is returned as it is. getString throws ClassCastException if the key holds a
			// non-String value, and that escapes this method because the loop is outside the try.
			String tempStrFromSP = shaPre.getString(TextString[i], defaultValue[i]);
			ExcelData.add(tempStrFromSP);
		}

		// Any exception from building or running the writer gives false instead of reaching the
		// caller. ExcelData keeps the values already collected.
		try {
			write2Excel w2e = new write2Excel(ExcelData, path);
			isSucced = w2e.writeExcel();
		} catch (Exception e) {
			// The failure is only printed to the stack trace. The caller sees just false.
			isSucced = false;
			e.printStackTrace();
		}

		return isSucced;
	}
}
