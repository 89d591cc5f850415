package com.solvaza.api;

/**
 * A relationship between two players.
 * 
 */
public class XPGRelationshipInfo {
	private XPGRelationshipType relType;
	private Boolean isConfirmed;
	private String targetName;
	private String displayName;
	private String sourceName;
	private String displayImage;

	/**
	 * Gets the rel type.
	 * 
	 * @return the rel type.
	 */
	public XPGRelationshipType getRelType() {
		return this.relType;
	}

	/**
	 * Sets the rel type.
	 * 
	 * @param relType
	 *            the rel type.
	 */
	public void setRelType(XPGRelationshipType relType) {
		this.relType = relType;
	}

	/**
	 * Gets the is confirmed.
	 * 
	 * @return the is confirmed.
	 */
	public Boolean getIsConfirmed() {
		return this.isConfirmed;
	}

	/**
	 * Sets the is confirmed.
	 * 
	 * @param isConfirmed
	 *            the is confirmed.
	 */
	public void setIsConfirmed(Boolean isConfirmed) {
		this.isConfirmed = isConfirmed;
	}

	/**
	 * Gets the target name.
	 * 
	 * @return the target name.
	 */
	public String getTargetName() {
		return this.targetName;
	}

	/**
	 * Sets the target name.
	 * 
	 * @param targetName
	 *            the target name.
	 */
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	/**
	 * Gets the display name.
	 * 
	 * @return the display name.
	 */
	public String getDisplayName() {
		return this.displayName;
	}

	/**
	 * Sets the display name.
	 * 
	 * @param displayName
	 *            the display name.
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Gets the source name.
	 * 
	 * @return the source name.
	 */
	public String getSourceName() {
		return this.sourceName;
	}

	/**
	 * Sets the source name.
	 * 
	 * @param sourceName
	 *            the source name.
	 */
	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	/**
	 * Gets the display image.
	 * 
	 * @return the display image.
	 */
	public String getDisplayImage() {
		return this.displayImage;
	}

	/**
	 * Sets the display image.
	 * 
	 * @param displayImage
	 *            the display image.
	 */
	public void setDisplayImage(String displayImage) {
		this.displayImage = displayImage;
	}
}
