/*
 * Maps each supported country to a fixed integer, which getCountryCode returns as a decimal string
 * for the eBay lookup.
 */
package com.ixvozo.entity.enumiration;

public enum EbayContryEnum {

	AT(3),
	AU(4),
	BE(5),
	CA(7),
	CH(14),
	DE(11),
	ES(13),
	FR(10),
	IE(2),
	IT(12),
	NL(16),
	UK(15),
	US(1);
	
	private final int countryCode;
	
	EbayContryEnum(int code) {
		
		this.countryCode = code;
	}
	
	public String getCountryCode() {
		
		return String.valueOf(countryCode);
	}
}
