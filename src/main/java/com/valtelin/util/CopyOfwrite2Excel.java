/*
 * Builds a single-sheet binary .xls workbook: fixed label text sits at preset cells and
 * caller-supplied strings sit at preset cells beside it, and the result is saved to a file. The
 * constructor only stores the value list and the output path. writeExcel does all the work each
 * time it is called. It pairs each label with a column and a row from two parallel arrays, and
 * pairs each list value with a column and row from two more. It then writes the workbook to the
 * path and returns whether writing succeeded.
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

/**
 * Holds one value list and one destination; every writeExcel call starts from an empty workbook,
 * so calling it again rewrites the same file from whatever the list holds at that moment.
 */
public class CopyOfwrite2Excel {
	/**
	 * Number of rows pre-created (indices 0 to 87); every index in textRows and valueRows must
	 * stay below it, because the fill loops use getRow, which returns null for rows never created,
	 * and the next getCell call would then throw a NullPointerException.
	 */
	private static final int excelRowLength = 88;
	/**
	 * Values placed into the sheet by list position; writeExcel reads indices 0 to 91, so the list
	 * needs at least 92 entries or get throws IndexOutOfBoundsException, while entries past 91 are
	 * ignored.
	 */
	ArrayList<String> ExcelData= new ArrayList<String>();
	/**
	 * Destination handed to FileOutputStream, which replaces the contents of an existing file at
	 * that path.
	 */
	private String path;
	public CopyOfwrite2Excel(ArrayList<String> ExcelData, String path) throws Exception{
		this.path = path;
		// Only the reference is stored, so changes the caller makes to the list before writeExcel
		// runs appear in the sheet.
		this.ExcelData = ExcelData;

	}
	/**
	 * Returns false only when opening or writing the file throws an IOException; a value list that
	 * is too short, or a row index of 88 or more, ends in an unchecked exception instead.
	 */
	public boolean writeExcel(){
		
		ArrayList<String> ListTextExcelInfo = new ArrayList<String>();
		// Label text by index; entry i pairs with textColumn[i] and textRows[i], so these three
		// 114-slot arrays must keep the same length and be edited together.
		String[] textExcelInfo = new String[114];

		// Indices 0 to 4 are never given a column and so stay in column 0 (A); index 0 also keeps
		// the default row 0, which puts it in cell A1.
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
		// The year, SUM and Monthly Average headings occur three times (indices 62 to 68, 100 to
		// 106 and 107 to 113) with identical text, and only their positions tell them apart: 62
		// lands at row 70 column 2, 107 at row 70 column 11.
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
		textExcelInfo[67] = "SUM";
		textExcelInfo[68] = "Monthly Average";
		textExcelInfo[69] = "Actual Total Investment Cost";
		textExcelInfo[70] = "Monthly Income";
		textExcelInfo[71] = "Expenses per Month";
		textExcelInfo[72] = "Net Profit per Month";
		textExcelInfo[73] = "Net Profit in Percentage";
		textExcelInfo[74] = "Estimated Months for R.O.I";
		textExcelInfo[75] = "Estimated Durability of Machine";
		textExcelInfo[76] = "Depreciation per Month";
		textExcelInfo[77] = "Residual Asset after R.O.I";
		textExcelInfo[78] = "TYPE OF MACHINE";
		textExcelInfo[79] = "Loss Time On Condition Of  One Product Shift per Machine";
		textExcelInfo[80] = "TOTAL STITCH Of WORKING HOURS";
		textExcelInfo[81] = "B. LOSS COST Of FAILURE In MACHINE";
		textExcelInfo[82] = "A + B";
		textExcelInfo[83] = "Number of Heads";
		textExcelInfo[84] = "Max. Rpm (Nomal Stitches)";
		textExcelInfo[85] = "Max. Rpm (Sequin Stitches)";
		textExcelInfo[86] = "Hook Type (Standard, Large)";
		textExcelInfo[87] = "Estimated Time Of Finish";
		textExcelInfo[88] = "Loss Time Of Thread Breakage";
		textExcelInfo[89] = "Loss Time Of Bobbin Change";
		textExcelInfo[90] = "Miscellaneous Loss Time";
		textExcelInfo[91] = "Thread Breakage[times]";
		textExcelInfo[92] = "Loss Time Of Thread Breakage[min.]";
		textExcelInfo[93] = "Loss Time Of Bobbin Change [min.]";
		textExcelInfo[94] = "Total Loss Time[min.]";
		textExcelInfo[95] = "Working Hours[hour]";		
		textExcelInfo[96] = "Product Shifts[times]";
		textExcelInfo[97] = "Stitches Per Head[stitches]";
		textExcelInfo[98] = "Percentage[%]";
		textExcelInfo[99] = "Stitches Per an Hour(Head)";
		textExcelInfo[100] = "1st year";
		textExcelInfo[101] = "2nd year";
		textExcelInfo[102] = "3rd year";
		textExcelInfo[103] = "4th year";
		textExcelInfo[104] = "5th year";
		textExcelInfo[105] = "SUM";
		textExcelInfo[106] = "Monthly Average";
		textExcelInfo[107] = "1st year";
		textExcelInfo[108] = "2nd year";
		textExcelInfo[109] = "3rd year";
		textExcelInfo[110] = "4th year";
		textExcelInfo[111] = "5th year";
		textExcelInfo[112] = "SUM";
		textExcelInfo[113] = "Monthly Average";



		
		// Copied in array order so list index i still lines up with index i of textColumn and
		// textRows in the loop below.
		for (String tempStr : textExcelInfo) {
			ListTextExcelInfo.add(tempStr);
		}
		
		
		
	
		//------------------COLUMN------------------------------//
		int[] textColumn = new int[114];

		// Zero-based POI column indices: 1 is B, 2 is C, 10 is K, 11 is L; any index not assigned
		// keeps the int default 0, which is column A.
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

		// Labels 18 to 77 go in column C; many of their rows also receive a value in column H from
		// the first block of valueColum.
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
		
		// Labels 78 to 82 go in column K and 83 to 113 in column L, forming a second block to the
		// right whose values are written to column Q.
		textColumn[78] = 10;
		textColumn[79] = 10;
		textColumn[80] = 10;
		textColumn[81] = 10;
		textColumn[82] = 10;
		
		textColumn[83] = 11;
		textColumn[84] = 11;
		textColumn[85] = 11;
		textColumn[86] = 11;
		textColumn[87] = 11;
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
		
		//------------------ROWS-----------------------------//

		int[] textRows = new int[114];
		
		// Zero-based row per label, with index 0 left at row 0. A row may hold labels in several
		// columns (row 32 carries label 12 in B and label 78 in K), but two labels sharing both
		// row and column would leave only the later one.
		textRows[1] = 22;		
		textRows[2] = 31;
		textRows[3] = 59;
		textRows[4] = 78;
		
		textRows[5] = 1;
		textRows[6] = 6;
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
		textRows[17] = 69;
		
		
		
		// Example: label 18 gets row 2 and column 2, which is cell C3, and ExcelData index 0 gets
		// row 2 and column 7, which is H3 on the same line.
		textRows[18] = 2;
		textRows[19] = 3;
		textRows[20] = 4;
		textRows[21] = 7;
		textRows[22] = 8;
		textRows[23] = 11;
		textRows[24] = 12;
		textRows[25] = 13;
		textRows[26] = 14;
		textRows[27] = 15;
		textRows[28] = 16;
		textRows[29] = 19;
		textRows[30] = 20;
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
		textRows[46] = 46;
		textRows[47] = 47;
		textRows[48] = 48;
		textRows[49] = 49;
		textRows[50] = 50;
		textRows[51] = 51;
		textRows[52] = 52;
		textRows[53] = 53;
		
		
		textRows[54] = 56;
		textRows[55] = 57;
		textRows[56] = 62;
		textRows[57] = 63;
		textRows[58] = 64;
		textRows[59] = 65;
		textRows[60] = 66;
		textRows[61] = 67;
		textRows[62] = 70;
		textRows[63] = 71;
		textRows[64] = 72;
		textRows[65] = 73;
		textRows[66] = 74;
		textRows[67] = 75;
		textRows[68] = 76;
		textRows[69] = 79;
		textRows[70] = 80;
		textRows[71] = 81;
		textRows[72] = 82;
		textRows[73] = 83;
		textRows[74] = 84;
		textRows[75] = 85;
		textRows[76] = 86;
		textRows[77] = 87;
		
		textRows[78] = 32;
		textRows[79] = 39;
		textRows[80] = 48;
		textRows[81] = 60;
		textRows[82] = 69;
		
		// Example: label 83 gets row 33, column 11 (L34), and ExcelData index 61 gets row 33,
		// column 16 (Q34), so the value sits on the label's line.
		textRows[83] = 33;
		textRows[84] = 34;
		textRows[85] = 35;
		textRows[86] = 36;
		textRows[87] = 37;
		textRows[88] = 40;
		textRows[89] = 41;
		textRows[90] = 42;
		textRows[91] = 43;
		textRows[92] = 44;
		textRows[93] = 45;
		textRows[94] = 46;
		textRows[95] = 49;
		textRows[96] = 50;
		textRows[97] = 51;
		textRows[98] = 52;
		textRows[99] = 53;
		textRows[100] = 61;
		textRows[101] = 62;
		textRows[102] = 63;
		textRows[103] = 64;
		textRows[104] = 65;
		textRows[105] = 66;
		textRows[106] = 67;
		textRows[107] = 70;
		textRows[108] = 71;
		textRows[109] = 72;
		textRows[110] = 73;
		textRows[111] = 74;
		textRows[112] = 75;
		textRows[113] = 76;
		
		//---------------valueColum--------
		
		int[] valueColum = new int[92];

		// Target column per ExcelData index: 0 to 60 go to column 7 (H), 61 to 91 to column 16
		// (Q). The array length of 92 fixes how many list entries are read.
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
		
		valueColum[61] = 16;
		valueColum[62] = 16;
		valueColum[63] = 16;
		valueColum[64] = 16;
		valueColum[65] = 16;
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
		
		//--------------------ROWS2

		int[] valueRows = new int[92];
		// Row per ExcelData index, parallel to valueColum; valueRows[j] and valueColum[j] together
		// decide where ExcelData.get(j) lands.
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
		valueRows[13] = 24;
		valueRows[14] = 25;
		valueRows[15] = 27;
		valueRows[16] = 28;
		valueRows[17] = 29;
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
		valueRows[28] = 46;
		valueRows[29] = 47;
		valueRows[30] = 48;
		valueRows[31] = 49;
		valueRows[32] = 50;
		valueRows[33] = 51;
		valueRows[34] = 52;
		valueRows[35] = 53;
		valueRows[36] = 56;
		valueRows[37] = 57;
		valueRows[38] = 60;
		valueRows[39] = 62;
		valueRows[40] = 63;
		valueRows[41] = 64;
		valueRows[42] = 65;
		valueRows[43] = 66;
		valueRows[44] = 67;
		valueRows[45] = 70;
		valueRows[46] = 71;
		valueRows[47] = 72;
		valueRows[48] = 73;
		valueRows[49] = 74;
		valueRows[50] = 75;
		valueRows[51] = 76;
		valueRows[52] = 79;
		valueRows[53] = 80;
		valueRows[54] = 81;
		valueRows[55] = 82;
		valueRows[56] = 83;
		valueRows[57] = 84;
		valueRows[58] = 85;
		valueRows[59] = 86;
		valueRows[60] = 87;
		
		// This block starts again at row 33 because it fills column Q, whose labels in column L
		// begin on that same row.
		valueRows[61] = 33;
		valueRows[62] = 34;
		valueRows[63] = 35;
		valueRows[64] = 36;
		valueRows[65] = 37;
		valueRows[66] = 40;
		valueRows[67] = 41;
		valueRows[68] = 42;
		valueRows[69] = 43;
		valueRows[70] = 44;
		valueRows[71] = 45;
		valueRows[72] = 46;
		valueRows[73] = 49;
		valueRows[74] = 50;
		valueRows[75] = 51;
		valueRows[76] = 52;
		valueRows[77] = 53;
		valueRows[78] = 61;
		valueRows[79] = 62;
		valueRows[80] = 63;
		valueRows[81] = 64;
		valueRows[82] = 65;
		valueRows[83] = 66;
		valueRows[84] = 67;
		valueRows[85] = 70;
		valueRows[86] = 71;
		valueRows[87] = 72;
		valueRows[88] = 73;
		valueRows[89] = 74;
		valueRows[90] = 75;
		valueRows[91] = 76;
		
		//create sheet

		Workbook wb = new HSSFWorkbook(); 
		// HSSFWorkbook writes the binary .xls format, whose per-sheet limit of 65536 rows and 256
		// columns lies far beyond the positions used here.
		wb.getCreationHelper();
		Sheet sheet = wb.createSheet("new sheet");
		
		int temp;
		// All 88 rows are created before any cell is set, so both fill loops can fetch rows with
		// getRow instead of creating them.
		for(temp = 0; temp < excelRowLength; temp++)
		{
			sheet.createRow(temp);
		}

		// Bounded by textRows.length (114), which is why textColumn and ListTextExcelInfo must
		// hold at least as many entries.
		for (int i =0; i < textRows.length; i++){
			Row modify_Row = sheet.getRow((int)textRows[i]);
	    	Cell modify_Cell =modify_Row.getCell(textColumn[i]);
	    	// A cell is created only when the row has none at that column yet, so a position
	    	// reached twice is reused and its text replaced rather than a second cell being made.
	    	if(modify_Cell == null){
	    		modify_Cell=modify_Row.createCell((int)textColumn[i]);	    		
	    	}
	    	// Labels are written as string cells.
	    	modify_Cell.setCellValue((String)ListTextExcelInfo.get(i));
		}
		
		// Values are written after the labels; value columns (H and Q) never coincide with label
		// columns (A, B, C, K and L), so neither pass overwrites the other.
		for (int j =0; j<valueColum.length;j++){
			Row modify_Row = sheet.getRow((int)valueRows[j]);
	    	Cell modify_Cell =modify_Row.getCell(valueColum[j]);
	    	if(modify_Cell == null){
	    		modify_Cell=modify_Row.createCell((int)valueColum[j]);	    		
	    	}
	    	// Each value is stored as a string cell, so numeric-looking entries stay text in the
	    	// sheet rather than numbers.
	    	modify_Cell.setCellValue((String)ExcelData.get(j));
		}
		

	    boolean isSucceed = true;
		// try-with-resources closes the stream even if wb.write throws, so a failed write does not
		// leave the file handle open.
		try (FileOutputStream fileOut = new FileOutputStream(path)) {
		    wb.write(fileOut);
		    fileOut.flush();
		    fileOut.close();
		} catch (FileNotFoundException e) {
			// This branch must come before the IOException one because FileNotFoundException is a
			// subclass of it; it covers a path that cannot be opened for writing, and both
			// branches report failure the same way.
			isSucceed = false;
			e.printStackTrace();
		} catch (IOException e) {
			isSucceed = false;
			e.printStackTrace();
		}
		// The boolean is the only failure signal callers receive; the stack traces from the catch
		// blocks go to standard error.
		return isSucceed;	
	}
}
