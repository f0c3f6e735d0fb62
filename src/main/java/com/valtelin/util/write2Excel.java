/*
 * Lays out a fixed two-block report on a single sheet of an .xls workbook and saves it to a file.
 * Four parallel tables drive the layout: labels with their cells are written first, then the
 * caller's values with their cells. The constructor only stores the values and the target path,
 * and writeExcel does all the work in one call. It returns true when the file is written and false
 * when opening or writing it fails with an IOException.
 */
package com.valtelin.util;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class write2Excel {
	/**
	 * Number of rows created up front, indexes 0 to 99. Every row index in textRows and valueRows
	 * must stay below this. The highest one used is 97.
	 */
	private static final int excelRowLength = 100;
	/**
	 * Values to place on the sheet, read by position. Entry j goes to the cell at valueRows[j] and
	 * valueColum[j]. The empty list from this initializer is replaced by the constructor.
	 */
	ArrayList<String> ExcelData = new ArrayList<String>();
	
	/**
	 * Destination file for the workbook. FileOutputStream creates the file or overwrites an
	 * existing one.
	 */
	private String path;
	
	/**
	 * Keeps the caller's list reference rather than a copy, so changes to that list before
	 * writeExcel runs show up in the output. Nothing is checked here: a short list only fails
	 * later, inside writeExcel.
	 */
	public write2Excel(ArrayList<String> ExcelData, String path) throws Exception 
	{
		this.path = path;
		this.ExcelData = ExcelData;
	}
	
	/**
	 * Builds the workbook in memory, fills label cells and then value cells, and streams it to
	 * path. Failures in the loops, such as a short ExcelData list, throw out of this method before
	 * any file is opened. Only IOExceptions while saving are turned into a false result.
	 */
	public boolean writeExcel(){
		ArrayList<String> ListTextExcelInfo = new ArrayList<String>();
		// Index i in this array is shared with textColumn[i] and textRows[i]. The three arrays
		// must keep the same length (129) and stay aligned when a label is added or moved.
		String[] textExcelInfo= new String[129];
		// set the basic name of data
		textExcelInfo[0] = "BASIC VIEW FACTOR";
		textExcelInfo[1] = "INVESTMENT";
		textExcelInfo[2] = "PRODUCTIVITY";
		textExcelInfo[3] = "MAINTENANCE";
		textExcelInfo[4] = "R.O.I(Return of Investment) And RESIDUAL VALUE";
		textExcelInfo[5] = "WORKING CONDITIONS";
		textExcelInfo[6] = "EMBROIDERY PRICE Per 1000 STITCH";
		textExcelInfo[7] = "Expenses Of Fixed Cost (mothly average)";
		textExcelInfo[8] = "Expenses Of Variable Cost";
		textExcelInfo[9] = "MACHINE PRICE";
		textExcelInfo[10] = "DUTY and OTHER COST";
		textExcelInfo[11] = "Actual Total Investment Cost";
		textExcelInfo[12] = "DESIGN INFORMATION";
		textExcelInfo[13] = "STITCH INFORMATION";
		textExcelInfo[14] = "DESIGN SIZE[mm]";
		textExcelInfo[15] = "WARRANTY PERIOD";
		textExcelInfo[16] = "MAINTENANCE AFTER  WARRANTY PERIOD";
		textExcelInfo[17] = "A. MAINTENANCE COST(Cost Of A/S Part)";
		textExcelInfo[18] = "Working Days in a Year";
		textExcelInfo[19] = "Working Days in a Month";
		textExcelInfo[20] = "Working Hours in a Day";
		textExcelInfo[21] = "Normal Stitch";
		textExcelInfo[22] = "Sequin Stitch";
		textExcelInfo[23] = "Operator, Assistant Salary";
		textExcelInfo[24] = "Management Staff Salary";
		textExcelInfo[25] = "Design & Developing Cost";
		textExcelInfo[26] = "Rental Cost (40 sqm)";
		textExcelInfo[27] = "Utility Cost(Electric Charge Etc.)";
		textExcelInfo[28] = "Sum of Expenses";
		textExcelInfo[29] = "Raw Material Rate";
		textExcelInfo[30] = "Loan Interest Rate";
		textExcelInfo[31] = "Machine Price (FOB)";
		textExcelInfo[32] = "WC/I Price (CIF)";
		textExcelInfo[33] = "Duty";
		textExcelInfo[34] = "Trucking & Other  Charge";
		textExcelInfo[35] = "Design Name";
		textExcelInfo[36] = "Total Stitch";
		textExcelInfo[37] = "Total Jump Stitch";
		textExcelInfo[38] = "Total Sequin Stitch";
		textExcelInfo[39] = "Total Spangle";
		textExcelInfo[40] = "Trim[times]";
		textExcelInfo[41] = "Color Change[times]";
		textExcelInfo[42] = "Total Stitch Length[m]";
		textExcelInfo[43] = "Total Jump Length[m]";
		textExcelInfo[44] = "Consumption of Under Thread[m]";
		textExcelInfo[45] = "Bobbin Change Frequency.[times]";
		textExcelInfo[46] = "0.1~1.0mm";
		textExcelInfo[47] = "1.0~2.0mm";
		textExcelInfo[48] = "2.1~3.0mm";
		textExcelInfo[49] = "3.1~4.0mm";
		textExcelInfo[50] = "4.1~5.0mm";
		textExcelInfo[51] = "5.1~6.0mm";
		textExcelInfo[52] = "6.1~8.0mm";
		textExcelInfo[53] = "8.1~12.7mm";
		textExcelInfo[54] = "X-Size";
		textExcelInfo[55] = "Y-Size";
		textExcelInfo[56] = "Annual Maintenance Cost (AMC)";
		textExcelInfo[57] = "Annual Aaverage Cost of A/S Parts";
		textExcelInfo[58] = "Ratio of Parts Unit Cost";
		textExcelInfo[59] = "Times of Failure in Machine Per Month(Each Time 5Hr)";
		textExcelInfo[60] = "Annual Increasing Rate of Service";
		textExcelInfo[61] = "Monthly Error Rate Of Output";
		textExcelInfo[62] = "1st year";
		textExcelInfo[63] = "2nd year";
		textExcelInfo[64] = "3rd year";
		textExcelInfo[65] = "4th year";
		textExcelInfo[66] = "5th year";
		textExcelInfo[67] = "6th year";
		textExcelInfo[68] = "7th year";
		textExcelInfo[69] = "8th year";
		textExcelInfo[70] = "9th year";
		textExcelInfo[71] = "10th year";
		textExcelInfo[72] = "SUM";
		textExcelInfo[73] = "Monthly Average";
		textExcelInfo[74] = "Actual Total Investment Cost";
		textExcelInfo[75] = "Monthly Income";
		textExcelInfo[76] = "Expenses per Month";
		textExcelInfo[77] = "Net Profit per Month";
		textExcelInfo[78] = "Net Profit in Percentage";
		textExcelInfo[79] = "Estimated Months for R.O.I";
		textExcelInfo[80] = "Estimated Durability of Machine";
		textExcelInfo[81] = "Depreciation per Month";
		textExcelInfo[82] = "Residual Asset after R.O.I";
		textExcelInfo[83] = "TYPE OF MACHINE";
		textExcelInfo[84] = "Loss Time On Condition Of  One Product Shift per Machine";
		textExcelInfo[85] = "TOTAL STITCH Of WORKING HOURS";
		textExcelInfo[86] = "B. LOSS COST Of FAILURE In MACHINE";
		textExcelInfo[87] = "A + B";
		textExcelInfo[88] = "Number of Heads";
		textExcelInfo[89] = "Max. Rpm (Nomal Stitches)";
		textExcelInfo[90] = "Max. Rpm (Sequin Stitches)";
		textExcelInfo[91] = "Hook Type (Standard, Large)";
		textExcelInfo[92] = "Estimated Time Of Finish";
		textExcelInfo[93] = "Loss Time Of Thread Breakage";
		textExcelInfo[94] = "Loss Time Of Bobbin Change";
		textExcelInfo[95] = "Miscellaneous Loss Time";
		textExcelInfo[96] = "Thread Breakage[times]";
		textExcelInfo[97] = "Loss Time Of Thread Breakage[min.]";
		textExcelInfo[98] = "Loss Time Of Bobbin Change [min.]";
		textExcelInfo[99] = "Total Loss Time[min.]";
		textExcelInfo[100] = "Working Hours[hour]";
		textExcelInfo[101] = "Product Shifts[times]";
		textExcelInfo[102] = "Stitches Per Head[stitches]";
		textExcelInfo[103] = "Percentage[%]";
		textExcelInfo[104] = "Stitches Per an Hour(Head)";
		textExcelInfo[105] = "1st year";
		textExcelInfo[106] = "2nd year";
		textExcelInfo[107] = "3rd year";
		textExcelInfo[108] = "4th year";
		textExcelInfo[109] = "5th year";
		textExcelInfo[110] = "6th year";
		textExcelInfo[111] = "7th year";
		textExcelInfo[112] = "8th year";
		textExcelInfo[113] = "9th year";
		textExcelInfo[114] = "10th year";
		textExcelInfo[115] = "SUM";
		textExcelInfo[116] = "Monthly Average";
		textExcelInfo[117] = "1st year";
		textExcelInfo[118] = "2nd year";
		textExcelInfo[119] = "3rd year";
		textExcelInfo[120] = "4th year";
		textExcelInfo[121] = "5th year";
		textExcelInfo[122] = "6th year";
		textExcelInfo[123] = "7th year";
		textExcelInfo[124] = "8th year";
		textExcelInfo[125] = "9th year"; 
		textExcelInfo[126] = "10th year";
		textExcelInfo[127] = "SUM";
		textExcelInfo[128] = "Monthly Average";
		// The list only serves the get(i) lookup in the label loop below.
		for(String tempStr : textExcelInfo){
			ListTextExcelInfo.add(tempStr);
		}
		
		
		// Column index (0-based, so 0 is A) of each label. Entries 0 to 4 are never assigned and
		// stay 0, putting the top-level headings in column A. Labels 5 to 17 are in B, 18 to 82 in
		// C, 83 to 87 in K, and 88 to 128 in L.
		int [] textColumn = new int[129];
		
		textColumn[5] = 1;
		textColumn[6] = 1;
		textColumn[7] = 1;
		textColumn[8] = 1;
		textColumn[9] = 1;
		textColumn[10] = 1;
		textColumn[11] = 1;
		textColumn[12] = 1;
		textColumn[13] = 1;
		textColumn[14] = 1;
		textColumn[15] = 1;
		textColumn[16] = 1;
		textColumn[17] = 1;
		textColumn[18] = 2;
		textColumn[19] = 2;
		textColumn[20] = 2;
		textColumn[21] = 2;
		textColumn[22] = 2;
		textColumn[23] = 2;
		textColumn[24] = 2;
		textColumn[25] = 2;
		textColumn[26] = 2;
		textColumn[27] = 2;
		textColumn[28] = 2;
		textColumn[29] = 2;
		textColumn[30] = 2;
		textColumn[31] = 2;
		textColumn[32] = 2;
		textColumn[33] = 2;
		textColumn[34] = 2;
		textColumn[35] = 2;
		textColumn[36] = 2;
		textColumn[37] = 2;
		textColumn[38] = 2;
		textColumn[39] = 2;
		textColumn[40] = 2;
		textColumn[41] = 2;
		textColumn[42] = 2;
		textColumn[43] = 2;
		textColumn[44] = 2;
		textColumn[45] = 2;
		textColumn[46] = 2;
		textColumn[47] = 2;
		textColumn[48] = 2;
		textColumn[49] = 2;
		textColumn[50] = 2;
		textColumn[51] = 2;
		textColumn[52] = 2;
		textColumn[53] = 2;
		textColumn[54] = 2;
		textColumn[55] = 2;
		textColumn[56] = 2;
		textColumn[57] = 2;
		textColumn[58] = 2;
		textColumn[59] = 2;
		textColumn[60] = 2;
		textColumn[61] = 2;
		textColumn[62] = 2;
		textColumn[63] = 2;
		textColumn[64] = 2;
		textColumn[65] = 2;
		textColumn[66] = 2;
		textColumn[67] = 2;
		textColumn[68] = 2;
		textColumn[69] = 2;
		textColumn[70] = 2;
		textColumn[71] = 2;
		textColumn[72] = 2;
		textColumn[73] = 2;
		textColumn[74] = 2;
		textColumn[75] = 2;
		textColumn[76] = 2;
		textColumn[77] = 2;
		textColumn[78] = 2;
		textColumn[79] = 2;
		textColumn[80] = 2;
		textColumn[81] = 2;
		textColumn[82] = 2;
		textColumn[83] = 10;
		textColumn[84] = 10;
		textColumn[85] = 10;
		textColumn[86] = 10;
		textColumn[87] = 10;
		textColumn[88] = 11;
		textColumn[89] = 11;
		textColumn[90] = 11;
		textColumn[91] = 11;
		textColumn[92] = 11;
		textColumn[93] = 11;
		textColumn[94] = 11;
		textColumn[95] = 11;
		textColumn[96] = 11;
		textColumn[97] = 11;
		textColumn[98] = 11;
		textColumn[99] = 11;
		textColumn[100] = 11;
		textColumn[101] = 11;
		textColumn[102] = 11;
		textColumn[103] = 11;
		textColumn[104] = 11;
		textColumn[105] = 11;
		textColumn[106] = 11;
		textColumn[107] = 11;
		textColumn[108] = 11;
		textColumn[109] = 11;
		textColumn[110] = 11;
		textColumn[111] = 11;
		textColumn[112] = 11;
		textColumn[113] = 11;
		textColumn[114] = 11;
		textColumn[115] = 11;
		textColumn[116] = 11;
		textColumn[117] = 11;
		textColumn[118] = 11;
		textColumn[119] = 11;
		textColumn[120] = 11;
		textColumn[121] = 11;
		textColumn[122] = 11;
		textColumn[123] = 11;
		textColumn[124] = 11;
		textColumn[125] = 11;
		textColumn[126] = 11;
		textColumn[127] = 11;
		textColumn[128] = 11;
		
		// Row index (0-based) of each label. textRows[0] is left at its default 0, so label 0
		// lands in the top-left cell A1. Labels 1 to 82 fill the left block down to row 97. The
		// section rows of labels 1 to 4 (22, 31, 59, 88) sit just above their item rows.
		int [] textRows = new int[129];
		textRows[1] = 22;
		textRows[2] = 31;
		textRows[3] = 59;
		textRows[4] = 88;
		textRows[5] = 1;
		textRows[6] =6;
		textRows[7] = 10;
		textRows[8] = 18;
		textRows[9] = 23;
		textRows[10] = 26;
		textRows[11] = 29;
		textRows[12] = 32;
		textRows[13] = 45;
		textRows[14] = 55;
		textRows[15] = 60;
		textRows[16] = 61;
		textRows[17] = 74;
		textRows[18] = 2;
		textRows[19] =3;
		textRows[20] =4;
		textRows[21] =7;
		textRows[22] =8;
		textRows[23] = 11;
		textRows[24] = 12;
		textRows[25] = 13;
		textRows[26] = 14;
		textRows[27] = 15;
		textRows[28] = 16;
		textRows[29] =19;
		textRows[30] =20;
		textRows[31] = 24;
		textRows[32] = 25;
		textRows[33] = 27;
		textRows[34] = 28;
		textRows[35] = 33;
		textRows[36] = 34;
		textRows[37] = 35;
		textRows[38] = 36;
		textRows[39] = 37;
		textRows[40] = 38;
		textRows[41] = 39;
		textRows[42] = 40;
		textRows[43] = 41;
		textRows[44] = 42;
		textRows[45] = 43;
		textRows[46] =46;
		textRows[47] =47;
		textRows[48] =48;
		textRows[49] =49;
		textRows[50] =50;
		textRows[51] =51;
		textRows[52] =52;
		textRows[53] =53;
		textRows[54] = 56;
		textRows[55] = 57;
		textRows[56] = 62;
		textRows[57] = 63;
		textRows[58] = 64;
		textRows[59] = 65;
		textRows[60] = 66;
		textRows[61] = 67;
		textRows[62] = 75;
		textRows[63] = 76;
		textRows[64] = 77;
		textRows[65] = 78;
		textRows[66] = 79;
		textRows[67] = 80;
		textRows[68] = 81;
		textRows[69] = 82;
		textRows[70] = 83;
		textRows[71] = 84;
		textRows[72] = 85;
		textRows[73] = 86;
		textRows[74] = 89;
		textRows[75] = 90;
		textRows[76] = 91;
		textRows[77] = 92;
		textRows[78] = 93;
		textRows[79] = 94;
		textRows[80] = 95;
		textRows[81] = 96;
		textRows[82] = 97;
		// Labels 83 onward form the right-hand block and reuse row numbers of the left block (32
		// to 86). They do not collide with it because they sit in columns K and L.
		textRows[83] = 32;
		textRows[84] = 39;
		textRows[85] = 48;
		textRows[86] = 60;
		textRows[87] = 74;
		textRows[88] = 33;
		textRows[89] = 34;
		textRows[90] = 35;
		textRows[91] = 36;
		textRows[92] = 37;
		textRows[93] = 40;
		textRows[94] = 41;
		textRows[95] = 42;
		textRows[96] = 43;
		textRows[97] = 44;
		textRows[98] = 45;
		textRows[99] = 46;
		textRows[100] = 49;
		textRows[101] = 50;
		textRows[102] = 51;
		textRows[103] = 52;
		textRows[104] = 53;
		textRows[105] = 61;
		textRows[106] = 62;
		textRows[107] = 63;
		textRows[108] = 64;
		textRows[109] = 65;
		textRows[110] = 66;
		textRows[111] = 67;
		textRows[112] = 68;
		textRows[113] = 69;
		textRows[114] = 70;
		textRows[115] = 71;
		textRows[116] = 72;
		textRows[117] =75;
		textRows[118] =76;
		textRows[119] =77;
		textRows[120] =78;
		textRows[121] =79;
		textRows[122] =80;
		textRows[123] =81;
		textRows[124] =82;
		textRows[125] =83;
		textRows[126] =84;
		textRows[127] =85;
		textRows[128] =86;
		
		// column of each value cell, in the order of ExcelData
				int []valueColum = new int[107];
				// The array length (107) decides how many ExcelData entries are read. Values 0 to
				// 65 go to column H (index 7), beside the column C items of the left block. Values
				// 66 to 106 go to column Q (index 16), beside the column L items of the right
				// block.
				valueColum[0] = 7;
				valueColum[1] = 7;
				valueColum[2] = 7;
				valueColum[3] = 7;
				valueColum[4] = 7;
				valueColum[5] = 7;
				valueColum[6] = 7;
				valueColum[7] = 7;
				valueColum[8] = 7;
		
				valueColum[9] = 7;
				valueColum[10] = 7;
				valueColum[11] = 7;
				valueColum[12] = 7;
				
				valueColum[13] = 7;
				valueColum[14] = 7;
				valueColum[15] = 7;
				valueColum[16] = 7;
				valueColum[17] = 7;
				
				valueColum[18] = 7;
				valueColum[19] = 7;
				valueColum[20] = 7;
				valueColum[21] = 7;
				valueColum[22] = 7;
				valueColum[23] = 7;
				valueColum[24] = 7;
				valueColum[25] = 7;
				valueColum[26] = 7;
				valueColum[27] = 7;
				valueColum[28] = 7;
				valueColum[29] = 7;
				valueColum[30] = 7;
				valueColum[31] = 7;
				valueColum[32] = 7;
				valueColum[33] = 7;
				valueColum[34] = 7;
				valueColum[35] = 7;
				valueColum[36] = 7;
				valueColum[37] = 7;
				
				valueColum[38] = 7;
				valueColum[39] = 7;
				valueColum[40] = 7;
				valueColum[41] = 7;
				valueColum[42] = 7;
				valueColum[43] = 7;
				valueColum[44] = 7;
				
				valueColum[45] = 7;
				valueColum[46] = 7;
				valueColum[47] = 7;
				valueColum[48] = 7;
				valueColum[49] = 7;
				valueColum[50] = 7;
				valueColum[51] = 7;
				valueColum[52] = 7;
				valueColum[53] = 7;
				valueColum[54] = 7;
				valueColum[55] = 7;
				valueColum[56] = 7;
				valueColum[57] = 7;
				valueColum[58] = 7;
				valueColum[59] = 7;
				valueColum[60] = 7;
				valueColum[61] = 7;
				valueColum[62] = 7;
				valueColum[63] = 7;
				valueColum[64] = 7;
				valueColum[65] = 7;
				valueColum[66] = 16;
				valueColum[67] = 16;
				valueColum[68] = 16;
				valueColum[69] = 16;
				valueColum[70] = 16;
				valueColum[71] = 16;
				valueColum[72] = 16;
				valueColum[73] = 16;
				valueColum[74] = 16;
				valueColum[75] = 16;
				valueColum[76] = 16;
				valueColum[77] = 16;
				valueColum[78] = 16;
				valueColum[79] = 16;
				valueColum[80] = 16;
				valueColum[81] = 16;
				valueColum[82] = 16;
				valueColum[83] = 16;
				valueColum[84] = 16;
				valueColum[85] = 16;
				valueColum[86] = 16;
				valueColum[87] = 16;

				valueColum[88] = 16;
				valueColum[89] = 16;
				valueColum[90] = 16;
				valueColum[91] = 16;
				valueColum[92] = 16;
				valueColum[93] = 16;
				valueColum[94] = 16;
				valueColum[95] = 16;
				valueColum[96] = 16;
				valueColum[97] = 16;
				valueColum[98] = 16;
				valueColum[99] = 16;
				valueColum[100] = 16;
				
				valueColum[101] = 16;
				valueColum[102] = 16;
				valueColum[103] = 16;
				valueColum[104] = 16;
				valueColum[105] = 16;
				valueColum[106] = 16;
				
				// row of each value cell, in the order of ExcelData
				int [] valueRows = new int[107];
				// Each value row equals the row of the label it belongs to. For example, value 3
				// goes to row 7, the row of label 21 "Normal Stitch" at column C. It therefore
				// appears in cell H8 next to that label, and value 0 appears in H3 next to
				// "Working Days in a Year".
				valueRows[0] = 2;
				valueRows[1] = 3;
				valueRows[2] = 4;
				valueRows[3] = 7;
				valueRows[4] = 8;
				valueRows[5] = 11;
				valueRows[6] = 12;
				valueRows[7] = 13;
				valueRows[8] = 14;
				valueRows[9] = 15;
				valueRows[10] = 16;
				valueRows[11] = 19;
				valueRows[12] = 20;
				valueRows[13] =24;
				valueRows[14] =25;
				valueRows[15] =27;
				valueRows[16] =28;
				valueRows[17] =29;
				
				valueRows[18] = 34;
				valueRows[19] = 35;
				valueRows[20] = 36;
				valueRows[21] = 37;
				valueRows[22] = 38;
				valueRows[23] = 39;
				valueRows[24] = 40;
				valueRows[25] = 41;
				valueRows[26] = 42;
				valueRows[27] = 43;
				valueRows[28] =46;
				valueRows[29] =47;
				valueRows[30] =48;
				valueRows[31] =49;
				valueRows[32] =50;
				valueRows[33] =51;
				valueRows[34] =52;
				valueRows[35] =53;
				
				valueRows[36] = 56;
				valueRows[37] = 57;
				valueRows[38] = 60;
				
				valueRows[39] = 62;
				valueRows[40] = 63;
				valueRows[41] = 64;
				valueRows[42] = 65;
				valueRows[43] = 66;
				valueRows[44] = 67;
				valueRows[45] = 75;
				valueRows[46] = 76;
				valueRows[47] = 77;
				valueRows[48] = 78;
				valueRows[49] = 79;
				valueRows[50] = 80;
				valueRows[51] = 81;
				valueRows[52] = 82;
				valueRows[53] = 83;
				valueRows[54] = 84;
				valueRows[55] = 85;
				valueRows[56] = 86;
				valueRows[57] = 89;
				valueRows[58] = 90;
				valueRows[59] = 91;
				valueRows[60] = 92;
				valueRows[61] = 93;
				valueRows[62] = 94;
				valueRows[63] = 95;
				valueRows[64] = 96;
				valueRows[65] = 97;
				// From here the rows repeat those of labels 88 to 128. Value 66 lands at row 33,
				// column Q (cell Q34), next to "Number of Heads" in L34.
				valueRows[66] = 33;
				valueRows[67] = 34;
				valueRows[68] = 35;
				valueRows[69] = 36;
				valueRows[70] = 37;
				valueRows[71] = 40;
				valueRows[72] = 41;
				valueRows[73] = 42;
				valueRows[74] = 43;
				valueRows[75] = 44;
				valueRows[76] = 45;
				valueRows[77] = 46;
				valueRows[78] = 49;
				valueRows[79] = 50;
				valueRows[80] = 51;
				valueRows[81] = 52;
				valueRows[82] = 53;
				
				valueRows[83] = 61;
				valueRows[84] = 62;
				valueRows[85] = 63;
				valueRows[86] = 64;
				valueRows[87] = 65;
				valueRows[88] = 66;
				valueRows[89] = 67;
				valueRows[90] = 68;
				valueRows[91] = 69;
				valueRows[92] = 70;
				valueRows[93] = 71;
				valueRows[94] = 72;
				
				valueRows[95] = 75;
				valueRows[96] = 76;
				valueRows[97] = 77;
				valueRows[98] = 78;
				valueRows[99] = 79;
				valueRows[100] = 80;
				valueRows[101] = 81;
				valueRows[102] = 82;
				valueRows[103] = 83;
				valueRows[104] = 84;
				valueRows[105] = 85;
				valueRows[106] = 86;
				
	
				// HSSFWorkbook produces the binary .xls format. The path should therefore name an
				// .xls file for spreadsheet programs to open it by extension.
				Workbook wb = new HSSFWorkbook();
				wb.getCreationHelper();
				// All cells go to this single sheet.
				Sheet sheet = wb.createSheet("new sheet");
				
				// create the row
				for(int temp = 0 ; temp < excelRowLength ; temp++)
				{
					// Sheet.getRow returns null for a row that was never created. Without this
					// loop, the getRow calls below would yield null and the next getCell would
					// throw a NullPointerException. The same happens for any table entry at or
					// above excelRowLength.
					sheet.createRow(temp);
				}
				// For i = 21 this reads row textRows[21] = 7 and column textColumn[21] = 2, then
				// writes "Normal Stitch" into cell C8. No two labels share a cell, so the order of
				// this loop does not change the result.
				for(int i = 0 ; i < textRows.length ; i++){
					Row modify_Row = sheet.getRow(textRows[i]);	   
					Cell modify_Cell = modify_Row.getCell(textColumn[i]);
					// Rows start empty, so getCell returns null on the first visit and the cell
					// has to be created.
					if (modify_Cell ==null) {  //If no cell here
					    modify_Cell = modify_Row.createCell(textColumn[i]);  
					}
					modify_Cell.setCellValue(ListTextExcelInfo.get(i));
				}
				// Runs after the labels and reads ExcelData.get(0) to get(106). A list with fewer
				// than 107 entries throws IndexOutOfBoundsException here, and extra entries are
				// ignored. Each value is stored as a text cell through the String overload, even
				// when it holds a number.
				for(int j = 0; j < valueColum.length ; j ++){
					Row modify_Row = sheet.getRow(valueRows[j]);
					Cell modify_Cell = modify_Row.getCell(valueColum[j]);
					if (modify_Cell ==null) {  //If no cell here
					    modify_Cell = modify_Row.createCell(valueColum[j]);  
					}
					modify_Cell.setCellValue(ExcelData.get(j));
				}
				// Starts as null so the finally block can tell whether the stream was ever opened.
				FileOutputStream fileOut = null;
				
				boolean isSucceed = false;
				
					try {
						// Throws FileNotFoundException when the path names a directory or its
						// parent directory is missing. In that case no stream exists and fileOut
						// stays null.
						fileOut = new FileOutputStream(path);
						wb.write(fileOut);
						// Flush and close must both finish before success is recorded. An error in
						// either still leads to a false result.
						fileOut.flush();
						fileOut.close();
						isSucceed = true;
					} catch (FileNotFoundException e) {
						isSucceed = false;
						e.printStackTrace();
					} catch (IOException e) {
						isSucceed = false;
						e.printStackTrace();
					} finally {
						// Closes the stream when write or flush threw before the close in the try
						// block. After a successful run the stream is already closed, and a second
						// close on a FileOutputStream has no effect.
						try {
							if (fileOut != null)
								fileOut.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				
				// True only when writing, flushing and closing all completed. Any IOException on
				// the way leaves it false, and its stack trace is printed.
				return isSucceed;
			}
}
