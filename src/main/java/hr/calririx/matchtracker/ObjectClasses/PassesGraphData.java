/*
 * Carries pass statistics for a graph: counts of back and forward passes split by accuracy, their
 * totals, and a share for each. Counts pass through their getters unchanged, while every
 * percentage getter multiplies the stored value by 100, so the setters take a fraction. No method
 * derives one value from another, so whoever fills the object must keep counts, totals and shares
 * consistent.
 */
package hr.calririx.matchtracker.ObjectClasses;

public class PassesGraphData {
	/**
	 * Plain counts; nothing here checks that AccurateTotal plus InaccurateTotal equals Total, or
	 * that the back and forward counts add up to the totals.
	 */
	int BackAccurate,BackInaccurate,ForwardAccurate,ForwardInaccurate,AccurateTotal,InaccurateTotal,Total;
	/**
	 * Stored as fractions; the fields are package-private, so same-package code reading them
	 * directly sees 0.75 where the getter gives 75.0.
	 */
	float BackAccuratePercentage,BackInaccuratePercentage,ForwardAccuratePercentage,ForwardInaccuratePercentage,AccurateTotalPercentage,InaccurateTotalPercentage,TotalPercentage;

	public int getInaccurateTotal() {
		return InaccurateTotal;
	}

	public void setInaccurateTotal(int inaccurateTotal) {
		InaccurateTotal = inaccurateTotal;
	}

	public float getForwardAccuratePercentage() {
		// Scaled on the way out: a stored 0.75f is returned as 75.0f. Passing this result back
		// into the setter would scale it again, giving 7500.0f on the next read.
		return ForwardAccuratePercentage*100;
	}

	public void setForwardAccuratePercentage(float forwardAccuratePercentage) {
		ForwardAccuratePercentage = forwardAccuratePercentage;
	}

	public float getAccurateTotalPercentage() {
		return AccurateTotalPercentage*100;
	}

	public void setAccurateTotalPercentage(float accurateTotalPercentage) {
		AccurateTotalPercentage = accurateTotalPercentage;
	}

	public float getInaccurateTotalPercentage() {
		return InaccurateTotalPercentage*100;
	}

	public void setInaccurateTotalPercentage(float inaccurateTotalPercentage) {
		InaccurateTotalPercentage = inaccurateTotalPercentage;
	}

	public int getAccurateTotal() {
		return AccurateTotal;
	}

	public void setAccurateTotal(int accurateTotal) {
		AccurateTotal = accurateTotal;
	}

	public int getForwardAccurate() {
		return ForwardAccurate;
	}

	public void setForwardAccurate(int forwardAccurate) {
		ForwardAccurate = forwardAccurate;
	}

	public float getBackInaccuratePercentage() {
		return BackInaccuratePercentage*100;
	}

	public void setBackInaccuratePercentage(float backInaccuratePercentage) {
		BackInaccuratePercentage = backInaccuratePercentage;
	}

	public float getForwardInaccuratePercentage() {
		return ForwardInaccuratePercentage*100;
	}

	public void setForwardInaccuratePercentage(float forwardInaccuratePercentage) {
		ForwardInaccuratePercentage = forwardInaccuratePercentage;
	}

	public int getForwardInaccurate() {
		return ForwardInaccurate;
	}

	public void setForwardInaccurate(int forwardInaccurate) {
		ForwardInaccurate = forwardInaccurate;
	}

	public int getBackInaccurate() {
		return BackInaccurate;
	}

	public void setBackInaccurate(int backInaccurate) {
		BackInaccurate = backInaccurate;
	}

	public float getTotalPercentage() {
		// Same scaling as the other shares, so a stored 1.0f reads as 100.0f.
		return TotalPercentage*100;
	}

	public void setTotalPercentage(float totalPercentage) {
		TotalPercentage = totalPercentage;
	}

	public int getTotal() {
		return Total;
	}

	public void setTotal(int total) {
		Total = total;
	}

	public int getBackAccurate() {
		return BackAccurate;
	}

	public void setBackAccurate(int backAccurate) {
		BackAccurate = backAccurate;
	}

	public float getBackAccuratePercentage() {
		return BackAccuratePercentage*100;
	}

	public void setBackAccuratePercentage(float backAccuratePercentage) {
		BackAccuratePercentage = backAccuratePercentage;
	}
}
