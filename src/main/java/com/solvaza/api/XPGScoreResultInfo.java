package com.solvaza.api;

/**
 * The result of a submitted score.
 * 
 */
public class XPGScoreResultInfo {
	private Boolean anyScoreChanged = false;
	private Boolean userScoreChanged = false;

	/**
	 * Gets the any score changed.
	 * 
	 * @return the any score changed.
	 */
	public Boolean getAnyScoreChanged() {
		return this.anyScoreChanged;
	}

	/**
	 * Sets the any score changed.
	 * 
	 * @param anyScoreChanged
	 *            the any score changed.
	 */
	public void setAnyScoreChanged(Boolean anyScoreChanged) {
		this.anyScoreChanged = anyScoreChanged;
	}

	/**
	 * Gets the user score changed.
	 * 
	 * @return the user score changed.
	 */
	public Boolean getUserScoreChanged() {
		return this.userScoreChanged;
	}

	/**
	 * Sets the user score changed.
	 * 
	 * @param userScoreChanged
	 *            the user score changed.
	 */
	public void setUserScoreChanged(Boolean userScoreChanged) {
		this.userScoreChanged = userScoreChanged;
	}
}
