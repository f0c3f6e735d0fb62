/*
 * Holds cost and production parameters as public double fields with built-in defaults, and saves
 * or loads them as a fixed sequence of 8-byte values in a binary file. saveHead scales each value
 * by 1000, passes it through EdianUtil's byte swap and encodes it with TypeCast. readHead reverses
 * those steps through getDouble, in the same field order. A lazily created shared instance is
 * reachable through getInstance. getDouble and saveDataItem share one byte buffer, so reads and
 * writes on one object must not overlap.
 */
package com.valtelin.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Head {
	
	/**
	 * Created on the first getInstance call; clear always resets this object, whichever Head it is
	 * called on.
	 */
	private static Head	mInstance = null;
	/**
	 * Static, so every Head object sees the same two flags even though their setters and getters
	 * are instance methods.
	 */
	private static boolean saveHead = false;
	private static boolean openHead = false;
	public static final String TAG = "HEAD";

    /**
     * The null check and the creation both run under the class lock, so concurrent first calls
     * still end with one shared instance; later calls return that same object.
     */
    public static Head getInstance() {
         synchronized (Head.class) {
             if (mInstance == null) {
                 mInstance = new Head();
             }
        }
         return mInstance;
    }

    public void setSaveHead(boolean flag){
    	saveHead = flag;
    }

    public boolean isSaveHead(){
    	return saveHead;
    }

    public void setOpenHead(boolean flag){
    	openHead = flag;
    }

    public boolean isOpenHead(){
    	return openHead;
    }

	//-----------------------------------------------Head attributes----------------------------------------------------------
	
	public double work_year = 360;
	/**
	 * These initial values match the ones clear restores, for example work_month 30 and fob 30000;
	 * readHead overwrites them from a file.
	 */
	public double work_month = 30;
	public double work_day = 24;
	public double n_stitch = 0.009;
	public double s_stitch = 0.018;
	public double o_salary = 1000;
	public double m_salary = 250;
	public double d_cost = 300;
	public double r_cost = 150;
	public double u_cost = 250;
	public double r_matrial_rate = 15;
	public double a_int_rate = 12;
	public double fob = 30000;
	public double cif = 32500;
	public double duty = 7667;
	public double trucking = 250;
	public double w_period = 1;
	public double am_cost = 0;
	public double aac_part = 600;
	public double rpu_cost = 10;
	public double tfm_month = 1;
	public double air_service = 5;
	public double mer_output = 5;

	//------------------------------------------------------------------------------------------------------------------------

	
	//-----------------------------------------------Head c_ attributes--------------------------------------------------------
	double c_fob;
	/**
	 * The c_ fields, from c_fob down, start at 0.0. Each is saved and loaded right after its
	 * matching base field, and none of them is logged by print or reset by clear.
	 */
	double c_cif;
	double c_duty;
	double c_trucking;
	double c_w_period;
	double c_am_cost;
	double c_aac_part;
	double c_rpu_cost;
	double c_tfm_month;
	double c_air_service;
	double c_mer_output;
	//-----------------------------------------------------------------------------------------------------------------------
	
	private byte[] tempByte = new byte[8];


	/**
	 * Reads 8 bytes into the shared buffer, decodes them and undoes the byte swap applied by
	 * saveDataItem. This holds while the EdianUtil setting is the same for both calls. An
	 * IOException, a short file's end included, yields 0.0.
	 */
	private double getDouble(DataInputStream dataIn){
		double dens = 0.0;

		try {
			dataIn.readFully(tempByte, 0, 8);
		} catch (IOException e) {
			return dens;
		}  //read double
		// Decoding and then swapping undoes saveDataItem's swap-then-encode on the same 8 bytes.
		// With the default LITTLE_EDIAN setting, changeEdian reverses the byte order; with
		// BIG_EDIAN it leaves the value alone.
		dens = TypeCast.byteToDouble(tempByte, 0);
		dens = EdianUtil.getInstance().changeEdian(dens);
		// Logs the value divided by 1000, which is what readHead will store.
		Log.v(TAG, "test=" + dens / 1000);
		return dens;
	};

	/**
	 * Fills the head argument, not this, in exactly the order saveHead writes; reordering either
	 * list shifts every later value. From fob on, each field is followed by its c_ counterpart.
	 */
	public boolean readHead(Head head,String strPath){
		boolean result = false;
		FileInputStream fileInStream = null;
		File fhead = new File(strPath);
		DataInputStream isHead = null;
		// A missing path or a directory is logged and yields false without touching any field of
		// head.
		if (fhead.exists() && fhead.isFile()){
			try {
				fileInStream = new FileInputStream(fhead);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			}

			isHead = new DataInputStream(
					new BufferedInputStream(fileInStream));
			// Each stored value is the field times 1000, so 360000 read back becomes work_year
			// 360. When the file ends early, getDouble returns 0.0 and every remaining field is
			// set to 0.
			head.work_year = getDouble(isHead) / 1000;
			head.work_month = getDouble(isHead) / 1000;
			head.work_day = getDouble(isHead) / 1000;
			head.n_stitch = getDouble(isHead) / 1000;
			head.s_stitch = getDouble(isHead) / 1000;
			head.o_salary = getDouble(isHead) / 1000;
			head.m_salary = getDouble(isHead) / 1000;
			head.d_cost = getDouble(isHead) / 1000;
			head.r_cost = getDouble(isHead) / 1000;
			head.u_cost = getDouble(isHead) / 1000;
			head.r_matrial_rate = getDouble(isHead) / 1000;
			head.a_int_rate = getDouble(isHead) / 1000;
			head.fob = getDouble(isHead) / 1000;
			head.c_fob = getDouble(isHead) / 1000;
			head.cif = getDouble(isHead) / 1000;
			head.c_cif = getDouble(isHead) / 1000;
			head.duty = getDouble(isHead) / 1000;
			head.c_duty = getDouble(isHead) / 1000;
			head.trucking = getDouble(isHead) / 1000;
			head.c_trucking = getDouble(isHead) / 1000;
			head.w_period = getDouble(isHead) / 1000;
			head.c_w_period = getDouble(isHead) / 1000;
			head.am_cost = getDouble(isHead) / 1000;
			head.c_am_cost = getDouble(isHead) / 1000;
			head.aac_part = getDouble(isHead) / 1000;
			head.c_aac_part = getDouble(isHead) / 1000;
			head.rpu_cost = getDouble(isHead) / 1000;
			head.c_rpu_cost = getDouble(isHead) / 1000;
			head.tfm_month = getDouble(isHead) / 1000;
			head.c_tfm_month = getDouble(isHead) / 1000;
			head.air_service = getDouble(isHead) / 1000;
			head.c_air_service = getDouble(isHead) / 1000;
			head.mer_output = getDouble(isHead) / 1000;
			head.c_mer_output = getDouble(isHead) / 1000;
			// true is returned only after all 34 reads have been attempted and the stream closes;
			// a failing close still leaves the fields already assigned.
			try {
				isHead.close();
				result = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else {
			Log.v(TAG,"FILE NOT EXIST");
		}
		return result;
	}

	/**
	 * Writes the 34 values in the order readHead expects; an IOException at any step, including a
	 * missing parent directory, makes it return false.
	 */
	public boolean saveHead(Head head,String strFilePath){
		boolean result = false;
		try {
			File fileHead = new File(strFilePath);
			if(!fileHead.exists()){
				fileHead.createNewFile();
			}

			// Opening for output truncates an existing file, so an old head file is fully replaced
			// rather than patched.
			FileOutputStream fosHead = new FileOutputStream(fileHead);
			DataOutputStream dosHead = new DataOutputStream(
					new BufferedOutputStream(fosHead));
			saveDataItem(head.work_year,dosHead);
			saveDataItem(head.work_month,dosHead);
			saveDataItem(head.work_day,dosHead);
			saveDataItem(head.n_stitch,dosHead);
			saveDataItem(head.s_stitch,dosHead);
			saveDataItem(head.o_salary,dosHead);
			saveDataItem(head.m_salary,dosHead);
			saveDataItem(head.d_cost,dosHead);
			saveDataItem(head.r_cost,dosHead);
			saveDataItem(head.u_cost,dosHead);
			saveDataItem(head.r_matrial_rate,dosHead);
			saveDataItem(head.a_int_rate,dosHead);
			saveDataItem(head.fob,dosHead);
			saveDataItem(head.c_fob,dosHead);
			saveDataItem(head.cif,dosHead);
			saveDataItem(head.c_cif,dosHead);
			saveDataItem(head.duty,dosHead);
			saveDataItem(head.c_duty,dosHead);
			saveDataItem(head.trucking,dosHead);
			saveDataItem(head.c_trucking,dosHead);
			saveDataItem(head.w_period,dosHead);
			saveDataItem(head.c_w_period,dosHead);
			saveDataItem(head.am_cost,dosHead);
			saveDataItem(head.c_am_cost,dosHead);
			saveDataItem(head.aac_part,dosHead);
			saveDataItem(head.c_aac_part,dosHead);
			saveDataItem(head.rpu_cost,dosHead);
			saveDataItem(head.c_rpu_cost,dosHead);
			saveDataItem(head.tfm_month,dosHead);
			saveDataItem(head.c_tfm_month,dosHead);
			saveDataItem(head.air_service,dosHead);
			saveDataItem(head.c_air_service,dosHead);
			saveDataItem(head.mer_output,dosHead);
			saveDataItem(head.c_mer_output,dosHead);

			// 34 values of 8 bytes each should give a size of 272.
			Log.v(TAG, "DATA SIZE=" + dosHead.size());
			// Flushing and closing push the buffered bytes to the file; result turns true only
			// after both succeed.
			dosHead.flush();
			dosHead.close();
			Log.v(TAG,"WRITE OK");
			result = true;

		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Scales by 1000, applies EdianUtil's swap and encodes into the shared tempByte via TypeCast;
	 * for example, work_day 24 is written as the 8 bytes of 24000 after the swap.
	 */
	private void saveDataItem(double data, DataOutputStream osFile) throws IOException {
		//write double
		TypeCast.doubleToByte(tempByte, EdianUtil.getInstance()
				.changeEdian(data*1000), 0);
		// Writes the whole 8-byte buffer, so each item takes a fixed slot in the file.
		osFile.write(tempByte);
	}

	/**
	 * Logs only the public fields of the given head; the c_ values are not shown.
	 */
	public static void print(Head head){
		Log.v(TAG, "work_year=" + head.work_year);
		Log.v(TAG, "work_month=" + head.work_month);
		Log.v(TAG, "head.work_day=" + head.work_day);
		Log.v(TAG, "head.n_stitch=" + head.n_stitch);
		Log.v(TAG, "head.s_stitch=" + head.s_stitch);
		Log.v(TAG, "head.o_salary=" + head.o_salary);
		Log.v(TAG, "head.m_salary=" + head.m_salary);
		Log.v(TAG, "head.d_cost=" + head.d_cost);
		Log.v(TAG, "head.r_cost=" + head.r_cost);
		Log.v(TAG, "head.u_cost=" + head.u_cost);
		Log.v(TAG, "head.r_matrial_rate=" + head.r_matrial_rate);
		Log.v(TAG, "head.a_int_rate=" + head.a_int_rate);
		Log.v(TAG, "head.fob=" + head.fob);
		Log.v(TAG, "head.cif=" + head.cif);
		Log.v(TAG, "head.duty=" + head.duty);
		Log.v(TAG, "head.trucking=" + head.trucking);
		Log.v(TAG, "head.w_period=" + head.w_period);
		Log.v(TAG, "head.w_am_cost=" + head.am_cost);
		Log.v(TAG, "head.aac_part=" + head.aac_part);
		Log.v(TAG, "head.rpu_cost=" + head.rpu_cost);
		Log.v(TAG, "head.aac_part=" + head.aac_part);
		Log.v(TAG, "head.tfm_month=" + head.tfm_month);
		Log.v(TAG, "head.air_service=" + head.air_service);
		Log.v(TAG, "head.mer_output=" + head.mer_output);
	}

	public void clear(){
		// Resets only the public fields of the singleton, using the same defaults as their
		// declarations; the c_ fields and the static flags keep their values.
		getInstance().work_year = 360;             //work days per year
		getInstance().work_month = 30;			   //work days per month
		getInstance().work_day = 24;               //work hours per day
		getInstance().n_stitch = 0.009;			   //non sequence stitch production rate
		getInstance().s_stitch = 0.018; 		   //sequence stitch production rate
		getInstance().o_salary = 1000;			   //operator's salary
		getInstance().m_salary = 250;			   //machine cost
		getInstance().d_cost = 300;				   //design cost
		getInstance().r_cost = 150;				   //rent
		getInstance().u_cost = 250;				   //utility cost
		getInstance().r_matrial_rate = 15;		   //materials regular expenses costs rate
		getInstance().a_int_rate = 12;			   //annual interest rate
		getInstance().fob = 30000;				   //FOB
		getInstance().cif = 32500;				   //CIF
		getInstance().duty = 7667;				   //duty
		getInstance().trucking = 250;              //trucking
		getInstance().w_period = 1;				   //work peroid
		getInstance().am_cost = 0;				   //additional maintenance cost
		getInstance().aac_part = 600;			   //average annual cost of parts
		getInstance().rpu_cost = 10;			   //reference per useage cost
		getInstance().tfm_month = 1;			   //time for maintenance on month
		getInstance().air_service = 5;			   //air service
		getInstance().mer_output = 5;			   //monthly estimated revenue output
	}
}
