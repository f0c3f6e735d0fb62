/*
 * Holds the figures of one design as plain values with getter and setter pairs and no logic. All
 * counters and sizes start at zero and both flags at false.
 */
package com.valtelin.swf.productivity;

public class DesignInfoBean {
	/**
	 * Fields are package-private, so classes in this package can read and write them directly,
	 * bypassing the accessors.
	 */
	int m_TotalStitch = 0;
	int m_TotalJumpStitch = 0;
	int m_ColorChange = 0;
	int m_TotalStitchLength = 0;
	int m_TotalJumpLength = 0;
	int m_ConsumptionThread = 0;
	int m_TotalSequinStitch = 0;
	int m_TotalSpangle = 0;
	int m_Trim = 0;
	int m_abs_x = 0;
	int m_abs_y = 0;
	/**
	 * The two flags are independent; nothing here keeps them exclusive, so both may be true or
	 * both false.
	 */
	boolean m_SQRadio = false;
	boolean m_NRadio = false;
	
	/**
	 * Eight buckets with gaps: there are none for 7, 9, 10 or 11 mm, so whoever fills them chooses
	 * where such lengths go.
	 */
	int	m_StiInfo_1mm = 0;
	int	m_StiInfo_2mm = 0;
	int	m_StiInfo_3mm = 0;
	int	m_StiInfo_4mm = 0;
	int	m_StiInfo_5mm = 0;
	int	m_StiInfo_6mm = 0;
	int	m_StiInfo_8mm = 0;
	int	m_StiInfo_12mm = 0;
	
	/**
	 * Hours, minutes and seconds are stored apart with no carry: setting minutes to 90 keeps 90
	 * rather than becoming one hour and thirty minutes.
	 */
	int m_TabMachHour = 0;
	int m_TabMachMin = 0;
	int m_TabMachSec = 0;

	/**
	 * The only double fields; every other number here is an int.
	 */
	double m_XSize_DesignSize = 0.0;
	double m_YSize_DesignSize = 0.0;
	double m_totalCal = 0.0;
	
	/**
	 * Leaves every field at its declared start value.
	 */
	public DesignInfoBean() {}
	
	public int getM_TotalStitch() {
		return m_TotalStitch;
	}
	
	/**
	 * Setters store the value as given, with no range check, so negative counts are kept.
	 */
	public void setM_TotalStitch(int m_TotalStitch) {
		this.m_TotalStitch = m_TotalStitch;
	}
	
	public int getM_TotalJumpStitch() {
		return m_TotalJumpStitch;
	}
	
	public void setM_TotalJumpStitch(int m_TotalJumpStitch) {
		this.m_TotalJumpStitch = m_TotalJumpStitch;
	}
	
	public int getM_ColorChange() {
		return m_ColorChange;
	}
	
	public void setM_ColorChange(int m_ColorChange) {
		this.m_ColorChange = m_ColorChange;
	}
	
	public int getM_TotalStitchLength() {
		return m_TotalStitchLength;
	}
	
	public void setM_TotalStitchLength(int m_TotalStitchLength) {
		this.m_TotalStitchLength = m_TotalStitchLength;
	}
	
	public int getM_TotalJumpLength() {
		return m_TotalJumpLength;
	}
	
	public void setM_TotalJumpLength(int m_TotalJumpLength) {
		this.m_TotalJumpLength = m_TotalJumpLength;
	}
	
	public int getM_ConsumptionThread() {
		return m_ConsumptionThread;
	}
	
	public void setM_ConsumptionThread(int m_ConsumptionThread) {
		this.m_ConsumptionThread = m_ConsumptionThread;
	}
	
	public int getM_TotalSequinStitch() {
		return m_TotalSequinStitch;
	}
	
	public void setM_TotalSequinStitch(int m_TotalSequinStitch) {
		this.m_TotalSequinStitch = m_TotalSequinStitch;
	}
	
	public int getM_TotalSpangle() {
		return m_TotalSpangle;
	}
	
	public void setM_TotalSpangle(int m_TotalSpangle) {
		this.m_TotalSpangle = m_TotalSpangle;
	}
	
	public int getM_Trim() {
		return m_Trim;
	}
	
	public void setM_Trim(int m_Trim) {
		this.m_Trim = m_Trim;
	}
	
	public int getM_StiInfo_1mm() {
		return m_StiInfo_1mm;
	}
	public void setM_StiInfo_1mm(int stiInfo_1mm) {
		m_StiInfo_1mm = stiInfo_1mm;
	}
	public int getM_StiInfo_2mm() {
		return m_StiInfo_2mm;
	}
	public void setM_StiInfo_2mm(int stiInfo_2mm) {
		m_StiInfo_2mm = stiInfo_2mm;
	}
	public int getM_StiInfo_3mm() {
		return m_StiInfo_3mm;
	}
	public void setM_StiInfo_3mm(int stiInfo_3mm) {
		m_StiInfo_3mm = stiInfo_3mm;
	}
	public int getM_StiInfo_4mm() {
		return m_StiInfo_4mm;
	}
	public void setM_StiInfo_4mm(int stiInfo_4mm) {
		m_StiInfo_4mm = stiInfo_4mm;
	}
	public int getM_StiInfo_5mm() {
		return m_StiInfo_5mm;
	}
	public void setM_StiInfo_5mm(int stiInfo_5mm) {
		m_StiInfo_5mm = stiInfo_5mm;
	}
	public int getM_StiInfo_6mm() {
		return m_StiInfo_6mm;
	}
	public void setM_StiInfo_6mm(int stiInfo_6mm) {
		m_StiInfo_6mm = stiInfo_6mm;
	}
	public int getM_StiInfo_8mm() {
		return m_StiInfo_8mm;
	}
	public void setM_StiInfo_8mm(int stiInfo_8mm) {
		m_StiInfo_8mm = stiInfo_8mm;
	}
	public int getM_StiInfo_12mm() {
		return m_StiInfo_12mm;
	}
	public void setM_StiInfo_12mm(int stiInfo_12mm) {
		m_StiInfo_12mm = stiInfo_12mm;
	}
	public double getM_XSize_DesignSize() {
		return m_XSize_DesignSize;
	}
	public void setM_XSize_DesignSize(double m_XSize_DesignSize) {
		this.m_XSize_DesignSize = m_XSize_DesignSize;
	}
	public double getM_YSize_DesignSize() {
		return m_YSize_DesignSize;
	}
	public void setM_YSize_DesignSize(double m_YSize_DesignSize) {
		this.m_YSize_DesignSize = m_YSize_DesignSize;
	}
	public double getM_totalCal() {
		return m_totalCal;
	}
	public void setM_totalCal(double m_totalCal) {
		this.m_totalCal = m_totalCal;
	}
	public int getM_TabMachHour() {
		return m_TabMachHour;
	}
	public void setM_TabMachHour(int m_TabMachHour) {
		this.m_TabMachHour = m_TabMachHour;
	}
	public int getM_TabMachMin() {
		return m_TabMachMin;
	}
	public void setM_TabMachMin(int m_TabMachMin) {
		this.m_TabMachMin = m_TabMachMin;
	}
	public int getM_TabMachSec() {
		return m_TabMachSec;
	}
	public void setM_TabMachSec(int m_TabMachSec) {
		this.m_TabMachSec = m_TabMachSec;
	}

	/**
	 * Accessor names spell "Abs" with a capital while the fields use lower case, so callers must
	 * use getM_Abs_x and setM_Abs_x.
	 */
	public int getM_Abs_x() {
		return m_abs_x;
	}

	public void setM_Abs_x(int m_absX) {
		m_abs_x = m_absX;
	}

	public int getM_Abs_y() {
		return m_abs_y;
	}

	public void setM_Abs_y(int m_absY) {
		m_abs_y = m_absY;
	}
	
	/**
	 * Boolean getters use the "is" prefix, unlike the int and double getters.
	 */
	public boolean isM_SQRadio() {
		return m_SQRadio;
	}

	public void setM_SQRadio(boolean sqRadio) {
		m_SQRadio = sqRadio;
	}

	public boolean isM_NRadio() {
		return m_NRadio;
	}

	public void setM_NRadio(boolean nRadio) {
		m_NRadio = nRadio;
	}
}
